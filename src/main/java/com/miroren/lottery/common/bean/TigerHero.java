/*
 * Serializable record of a user's identity, URL, local serial, coin award and per-category
 * counters for imitated wins and buys, exposed only through getters and setters.
 */
package com.miroren.lottery.common.bean;

import java.io.Serializable;

public class TigerHero  implements Serializable {
	/**
	 * Fixed so serialized instances read back into this class as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -104778609236698310L;

	private String username;
	private String lundaoid;
	private String url;
	private int localserial;
	/**
	 * Kept as a long, unlike the int counters.
	 */
	private long userid;
	private int awardcoin;
	private int imitatesevenwin;
	/**
	 * The win counters are primitives that start at 0 and can never be null.
	 */
	private int imitatefourwin;
	private int imitatethreewin;
	private int imitatetwowin;
	/**
	 * The buy counters are boxed and start at 0; passing null to their setters stores null, and
	 * unboxing that later throws NullPointerException.
	 */
	private Integer imitatesevenbuy = 0;
	private Integer imitatefourbuy = 0;
	private Integer imitatethreebuy = 0;
	private Integer imitatetwobuy = 0;
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) { 
		this.username = username;
	}
	public String getLundaoid() {
		return lundaoid;
	}
	public void setLundaoid(String lundaoid) {
		this.lundaoid = lundaoid;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getLocalserial() {
		return localserial;
	}
	public void setLocalserial(int localserial) {
		this.localserial = localserial;
	}
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public int getAwardcoin() {
		return awardcoin;
	}
	public void setAwardcoin(int awardcoin) {
		this.awardcoin = awardcoin;
	}
	public int getImitatesevenwin() {
		return imitatesevenwin;
	}
	public void setImitatesevenwin(int imitatesevenwin) {
		this.imitatesevenwin = imitatesevenwin;
	}
	public int getImitatefourwin() {
		return imitatefourwin;
	}
	public void setImitatefourwin(int imitatefourwin) {
		this.imitatefourwin = imitatefourwin;
	}
	public int getImitatethreewin() {
		return imitatethreewin;
	}
	public void setImitatethreewin(int imitatethreewin) {
		this.imitatethreewin = imitatethreewin;
	}
	public int getImitatetwowin() {
		return imitatetwowin;
	}
	public void setImitatetwowin(int imitatetwowin) {
		this.imitatetwowin = imitatetwowin;
	}
	/**
	 * May return null if null was set, so callers that unbox should check first.
	 */
	public Integer getImitatesevenbuy() {
		return imitatesevenbuy;
	}
	public void setImitatesevenbuy(Integer imitatesevenbuy) {
		this.imitatesevenbuy = imitatesevenbuy;
	}
	public Integer getImitatefourbuy() {
		return imitatefourbuy;
	}
	public void setImitatefourbuy(Integer imitatefourbuy) {
		this.imitatefourbuy = imitatefourbuy;
	}
	public Integer getImitatethreebuy() {
		return imitatethreebuy;
	}
	public void setImitatethreebuy(Integer imitatethreebuy) {
		this.imitatethreebuy = imitatethreebuy;
	}
	public Integer getImitatetwobuy() {
		return imitatetwobuy;
	}
	public void setImitatetwobuy(Integer imitatetwobuy) {
		this.imitatetwobuy = imitatetwobuy;
	}
	
	
	
	
	
}
