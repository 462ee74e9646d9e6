/*
 * Gives each bean reflective Parcel support and a byte form for storage. writeToParcel and the
 * CREATOR made by creator() both walk the list from fields(), so values are read back in the order
 * they were written. toBytes wraps a bean with writeValue, and fromBytes reverses that, returning
 * null when the bytes no longer match. Equality and hash depend only on id within one class.
 */
package com.umeng.comm.core.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区数据对象的基类。对象按字段写入 Parcel(Parcel.writeValue 支持的类型: 字符串、数字、枚举、列表、Parcelable),
 * 本地数据库保存其字节。
 */
public abstract class BaseBean implements Parcelable {

    /**
     * Two beans of one class that both have id "" count as equal, since equals compares only the
     * ids.
     */
    public String id = "";

    /**
     * 保存(或更新)到本地数据库
     */
    public void saveEntity() {
        DatabaseAPI.getInstance().saveEntity(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            for (Field field : fields(getClass())) {
                // writeValue recurses into nested beans and lists, so every field type must be one
                // it supports, or writing throws.
                dest.writeValue(field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 各子类的 CREATOR: 以无参构造创建, 再按字段读出
     */
    protected static <T extends BaseBean> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                try {
                    // Needs an accessible no-argument constructor; each subclass shown here has
                    // one.
                    T bean = type.newInstance();
                    for (Field field : fields(type)) {
                        field.set(bean, source.readValue(type.getClassLoader()));
                    }
                    return bean;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        // Walks from the subclass up to, but not including, Object and skips statics such as
        // CREATOR, so id is written and read along with the other fields.
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public static byte[] toBytes(BaseBean bean) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeValue records the class name first, which lets readValue find the subclass's
            // CREATOR.
            parcel.writeValue(bean);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * @return 数据无法读出(如来自字段不同的旧版本)时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseBean> T fromBytes(byte[] data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            // Rewinds after unmarshall, which leaves the position at the end of the data.
            parcel.setDataPosition(0);
            return (T) parcel.readValue(BaseBean.class.getClassLoader());
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && id != null && id.equals(((BaseBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
