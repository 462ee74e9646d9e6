/*
 * Holds one account's id, name, coin count, referrer id and referral time, and converts to and
 * from a flat JSON object with those five keys, so toJson output is what initFromJson reads back.
 */
package com.miroren.coinsystem;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    private long id;
    private String username;
    private int coinCount;
    private long refererId; //推荐人的id
    private long referTime; //推荐码使用时间
    
    public long getRefererId() {
		return refererId;
	}

	public void setRefererId(long refererId) {
		this.refererId = refererId;
	}

	public long getReferTime() {
		return referTime;
	}

	public void setReferTime(long referTime) {
		this.referTime = referTime;
	}

	public int getCoinCount() {
		return coinCount;
	}

	public void setCoinCount(int coinCount) {
		this.coinCount = coinCount;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
    
	/**
	 * A missing or mistyped key throws partway through, leaving earlier fields updated and later
	 * ones unchanged; the error is only printed.
	 */
	public void initFromJson(String jsonString) {
		try {
			JSONObject jObject = new JSONObject(jsonString);
			setId(jObject.getLong("id"));
			setUsername(jObject.getString("username"));
			setCoinCount(jObject.getInt("coinCount"));
			setRefererId(jObject.getLong("refererId"));
			setReferTime(jObject.getLong("referTime"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Example: id 7, username a, 3 coins, referrer 0 and time 0 give
	 * {"id":7,"username":"a","coinCount":3,"refererId":0,"referTime":0}. A null username is
	 * written as the quoted string "null", not as JSON null.
	 */
	public String toJson() {
		 StringBuffer result = new StringBuffer();
         result.append("{\"id\":");
         result.append(this.getId());
         result.append(",\"username\":");
         result.append(JSONObject.quote(String.valueOf(this.getUsername())));
         result.append(",\"coinCount\":");
         result.append(this.getCoinCount());
         result.append(",\"refererId\":");
         result.append(this.getRefererId());
         result.append(",\"referTime\":");
         result.append(this.getReferTime());
         result.append('}');
         return result.toString();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
