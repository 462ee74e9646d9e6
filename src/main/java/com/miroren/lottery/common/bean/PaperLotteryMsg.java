/*
 * Data holder for one paper tip that can be written to a Parcel and rebuilt from it, so it can
 * travel in an Intent or Bundle. writeToParcel and the private Parcel constructor must handle the
 * same fields in the same order, because Parcel values carry no names. CREATOR is the static field
 * Android looks up to rebuild the object.
 */
package com.miroren.lottery.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A paper tip: title, text, pictures and its columnist. It travels as a Parcelable between the
 * lists and the detail screens.
 */
public class PaperLotteryMsg implements Parcelable {
	private String title;
	private String text;
	private int source;
	private int localserial;
	private String created;
	private String picName;
	private String picNameCompress;
	private String columnist;

	/**
	 * Empty constructor for building an instance in code and filling it through setters.
	 */
	public PaperLotteryMsg() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getLocalserial() {
		return localserial;
	}

	public void setLocalserial(int localserial) {
		this.localserial = localserial;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getPicName() {
		return picName;
	}

	public void setPicName(String picName) {
		this.picName = picName;
	}

	public String getPicNameCompress() {
		return picNameCompress;
	}

	public void setPicNameCompress(String picNameCompress) {
		this.picNameCompress = picNameCompress;
	}

	public String getColumnist() {
		return columnist;
	}

	public void setColumnist(String columnist) {
		this.columnist = columnist;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order must match the Parcel constructor below.
		parcel.writeString(title);
		parcel.writeString(text);
		parcel.writeInt(source);
		parcel.writeInt(localserial);
		parcel.writeString(created);
		parcel.writeString(picName);
		parcel.writeString(picNameCompress);
		parcel.writeString(columnist);
	}

	/**
	 * Reads the fields back in writeToParcel's order; a field added to one method but not the
	 * other shifts every later read. Strings written as null by writeString come back as null.
	 */
	private PaperLotteryMsg(Parcel parcel) {
		title = parcel.readString();
		text = parcel.readString();
		source = parcel.readInt();
		localserial = parcel.readInt();
		created = parcel.readString();
		picName = parcel.readString();
		picNameCompress = parcel.readString();
		columnist = parcel.readString();
	}

	public static final Parcelable.Creator<PaperLotteryMsg> CREATOR = new Parcelable.Creator<PaperLotteryMsg>() {

		@Override
		public PaperLotteryMsg createFromParcel(Parcel parcel) {
			return new PaperLotteryMsg(parcel);
		}

		@Override
		public PaperLotteryMsg[] newArray(int size) {
			// Used when an array of this type is unmarshalled; it returns an array of nulls.
			return new PaperLotteryMsg[size];
		}
	};
}
