package com.umeng.comm.core.beans;

import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 社区数据对象的基类。对象以序列化后的字节保存到本地数据库, 也以此方式放入 Parcel。
 */
public abstract class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id = "";

    /**
     * 保存(或更新)到本地数据库
     */
    public void saveEntity() {
        DatabaseAPI.getInstance().saveEntity(this);
    }

    public static byte[] toBytes(Serializable bean) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(bean);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return (T) new ObjectInputStream(new ByteArrayInputStream(data)).readObject();
        } catch (Exception e) {
            return null;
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
