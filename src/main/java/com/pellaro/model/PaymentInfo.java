/*
 * A game's order, passed between components as a Parcelable. writeToParcel writes appid as an int
 * and then twelve strings in a fixed order. The private Parcel constructor reads them back in that
 * same order, so any new field must be added at the same position in both. CREATOR is the static
 * factory the platform requires to rebuild instances.
 */
package com.pellaro.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏的订单信息，以 "pay_info" 交给支付界面
 */
public class PaymentInfo implements Parcelable {
    private int appid;
    private String appKey;
    private String agent;
    private String amount;
    private String billno;
    private String extrainfo;
    private String subject;
    private String istest;
    private String roleid;
    private String rolename;
    private String rolelevel;
    private String serverid;
    private String uid;

    public PaymentInfo() {
    }

    /**
     * The read order must match writeToParcel exactly. Shifting one field misassigns every later
     * string.
     */
    private PaymentInfo(Parcel in) {
        appid = in.readInt();
        appKey = in.readString();
        agent = in.readString();
        amount = in.readString();
        billno = in.readString();
        extrainfo = in.readString();
        subject = in.readString();
        istest = in.readString();
        roleid = in.readString();
        rolename = in.readString();
        rolelevel = in.readString();
        serverid = in.readString();
        uid = in.readString();
    }

    /**
     * appid goes first as an int. All other fields are strings and may be null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(appid);
        out.writeString(appKey);
        out.writeString(agent);
        out.writeString(amount);
        out.writeString(billno);
        out.writeString(extrainfo);
        out.writeString(subject);
        out.writeString(istest);
        out.writeString(roleid);
        out.writeString(rolename);
        out.writeString(rolelevel);
        out.writeString(serverid);
        out.writeString(uid);
    }

    /**
     * Zero, because no field carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the platform to unparcel single objects and arrays of this type.
     */
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getExtrainfo() {
        return extrainfo;
    }

    public void setExtrainfo(String extrainfo) {
        this.extrainfo = extrainfo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIstest() {
        return istest;
    }

    public void setIstest(String istest) {
        this.istest = istest;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
