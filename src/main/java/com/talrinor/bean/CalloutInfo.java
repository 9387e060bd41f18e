/*
 * Groups eight long counters for one record, each paired with a boolean whose name ends in IsGet,
 * plus an id, an apartment id and an interval in seconds. It is a plain Serializable holder rather
 * than a Parcelable. No method computes or validates anything, and each counter and its flag are
 * set through separate setters, so nothing keeps the two consistent. A new instance has every
 * number at 0 and every flag false.
 */
package com.talrinor.bean;

import java.io.Serializable;

public class CalloutInfo implements Serializable {
	/**
	 * Java serialization compares this fixed value instead of a hash computed from the class
	 * shape. Adding or removing a field therefore still lets a stream deserialize, with unmatched
	 * fields dropped or left at 0/false. A field whose type changes still fails to read.
	 */
	private static final long serialVersionUID = 1L;
	private long calloutInfoId;
    private long apartmentId;
    /**
     * Declared apart from its flag callAnswerCountIsGet further down; the pairing comes only from
     * the names.
     */
    private long callAnswerCount;
    /**
     * Stored exactly as given with no unit conversion, and unlike the counters it has no IsGet
     * flag.
     */
    private long intervalSeconds;
    private long callCount;
    /**
     * Setting callCount does not touch this flag, and getCallCount does not consult it. A count of
     * 0 with the flag false and a count of 0 with the flag true are kept as different states.
     */
    private boolean callCountIsGet;
    private long callinInfoCount;
    private boolean callinInfoCountIsGet;
    private boolean callAnswerCountIsGet;
    private long transCount;
    private boolean transCountIsGet;
    private long transSeeHouseCount;
    private boolean transSeeHouseCountIsGet;
    private long transLeaseCount;
    private boolean transLeaseCountIsGet;
    private long transDealCount;
    private boolean transDealCountIsGet;
    private long myMessageCount;
    private boolean myMessageCountIsGet;
    
    public CalloutInfo() {}
    
	public long getCalloutInfoId() {
		return calloutInfoId;
	}
	
	public long getApartmentId() {
		return apartmentId;
	}

	public void setApartmentId(long apartmentId) {
		this.apartmentId = apartmentId;
	}

	public long getCallAnswerCount() {
		return callAnswerCount;
	}

	public void setCallAnswerCount(long callAnswerCount) {
		this.callAnswerCount = callAnswerCount;
	}

	public void setCalloutInfoId(long calloutInfoId) {
		this.calloutInfoId = calloutInfoId;
	}
	
	public long getIntervalSeconds() {
	    return intervalSeconds;
  	}

	public void setIntervalSeconds(long intervalSeconds) {
	    this.intervalSeconds = intervalSeconds;
	}

	/**
	 * Because the boolean accessors use the is prefix, tools that derive property names from
	 * accessors see a property named callCountIsGet, not callCount.
	 */
	public boolean isCallCountIsGet() {
		return callCountIsGet;
	}

	public void setCallCountIsGet(boolean callCountIsGet) {
		this.callCountIsGet = callCountIsGet;
	}

	public long getCallCount() {
		return callCount;
	}

	public void setCallCount(long callCount) {
		this.callCount = callCount;
	}

	public boolean isCallinInfoCountIsGet() {
		return callinInfoCountIsGet;
	}

	public void setCallinInfoCountIsGet(boolean callinInfoCountIsGet) {
		this.callinInfoCountIsGet = callinInfoCountIsGet;
	}

	public long getCallinInfoCount() {
		return callinInfoCount;
	}

	public void setCallinInfoCount(long callinInfoCount) {
		this.callinInfoCount = callinInfoCount;
	}

	public boolean isCallAnswerCountIsGet() {
		return callAnswerCountIsGet;
	}

	public void setCallAnswerCountIsGet(boolean callAnswerCountIsGet) {
		this.callAnswerCountIsGet = callAnswerCountIsGet;
	}

	public boolean isTransCountIsGet() {
		return transCountIsGet;
	}

	public void setTransCountIsGet(boolean transCountIsGet) {
		this.transCountIsGet = transCountIsGet;
	}

	public long getTransCount() {
		return transCount;
	}

	public void setTransCount(long transCount) {
		this.transCount = transCount;
	}

	public boolean isTransSeeHouseCountIsGet() {
		return transSeeHouseCountIsGet;
	}

	public void setTransSeeHouseCountIsGet(boolean transSeeHouseCountIsGet) {
		this.transSeeHouseCountIsGet = transSeeHouseCountIsGet;
	}

	public long getTransSeeHouseCount() {
		return transSeeHouseCount;
	}

	public void setTransSeeHouseCount(long transSeeHouseCount) {
		this.transSeeHouseCount = transSeeHouseCount;
	}

	public boolean isTransLeaseCountIsGet() {
		return transLeaseCountIsGet;
	}

	public void setTransLeaseCountIsGet(boolean transLeaseCountIsGet) {
		this.transLeaseCountIsGet = transLeaseCountIsGet;
	}

	public long getTransLeaseCount() {
		return transLeaseCount;
	}

	public void setTransLeaseCount(long transLeaseCount) {
		this.transLeaseCount = transLeaseCount;
	}

	public boolean isTransDealCountIsGet() {
		return transDealCountIsGet;
	}

	public void setTransDealCountIsGet(boolean transDealCountIsGet) {
		this.transDealCountIsGet = transDealCountIsGet;
	}

	public long getTransDealCount() {
		return transDealCount;
	}

	public void setTransDealCount(long transDealCount) {
		this.transDealCount = transDealCount;
	}

	public boolean isMyMessageCountIsGet() {
		return myMessageCountIsGet;
	}

	public void setMyMessageCountIsGet(boolean myMessageCountIsGet) {
		this.myMessageCountIsGet = myMessageCountIsGet;
	}

	public long getMyMessageCount() {
		return myMessageCount;
	}

	public void setMyMessageCount(long myMessageCount) {
		this.myMessageCount = myMessageCount;
	}
}
