/*
 * Mutable holder for one order's details, filled field by field through setters rather than parsed
 * from JSON, and read back through a smaller set of getters. It carries buyer contact details,
 * payment and delivery data, approval fields (reason, remark, operator, pay channel) and a product
 * list. String and boxed fields that were never set stay null, and int fields stay 0, so readers
 * must handle both.
 */
package cn.tormerio.shell.tabs.micromall.layout1.model;

import java.util.ArrayList;

public final class OrderInfo {
	/**
	 * Dates and times are kept as plain strings, with no parsing or format check here.
	 */
	private String activationTime;
	private int bookingCount;
	private String bookingPeople;
	private String cancelDate;
	private String createDate;
	private String createName;
	/**
	 * Boxed, so enable stays null until setEnable is called.
	 */
	private Boolean enable;
	private String expressCompany;
	private String expressNo;
	private String memberId;
	private String microMartId;
	private String modifyName;
	private String modifyTime;
	private String modifyDate;
	private String orderNo;
	private String payDate;
	private String payIds;
	/**
	 * payMoney is stored as text, separately from the numeric totalPrice.
	 */
	private String payMoney;
	private int payStatus;
	private String payType;
	private int quantity;
	private String reason;
	private String remark;
	private String operator; // 审批人
	private String payChannel; // 支付渠道
	private String personAddress;
	private String personEmail;
	private String personMobile;
	private String personName;
	private String personSex;
	private String personTel;
	private String postCode;
	private String title;
	/**
	 * Boxed, so getTotalPrice returns null until setTotalPrice is called. Unboxing that null into
	 * a double throws NullPointerException.
	 */
	private Double totalPrice; // 商品价格
	/**
	 * Raw list: its element type is whatever the caller passed to setProductList.
	 */
	private ArrayList productList; // 商品列表
	public final void setCreateDate(String createDate) {
		this.createDate =  createDate;
	}

	public final void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public final void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public final String getCreateName() {
		return createName;
	}

	/**
	 * payStatus is a plain int, so an unset value reads back as 0.
	 */
	public final void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public final void setEnable(Boolean enable) {
		this.enable = enable;
	}

	public final void setTotalPrice(Double totalPrice) {
		this.totalPrice  = totalPrice;
	}

	public final void setActivationTime(String activationTime) {
		this.activationTime = activationTime;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getProductList.
	 */
	public final void setProductList(ArrayList productList) {
		this.productList = productList;
	}

	public final String getExpressNo() {
		return expressNo;
	}

	public final void setBookingCount(int bookingCount) {
		this.bookingCount = bookingCount;
	}

	public final void setBookingPeople(String bookingPeople) {
		this.bookingPeople = bookingPeople;
	}

	public final String getPayDate() {
		return payDate;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final void setCancelDate(String cancelDate) {
		this.cancelDate = cancelDate;
	}

	public final String getPersonEmail() {
		return personEmail;
	}

	public final void setCreateName(String createName) {
		this.createName = createName;
	}

	public final String getPersonName() {
		return personName;
	}

	public final void setExpressNo(String expressNo) {
		this.expressNo = expressNo;
	}

	public final String getPersonSex() {
		return personSex;
	}

	public final void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setMicroMartId(String microMartId) {
		this.microMartId = microMartId;
	}

	public final ArrayList getProductList() {
		return productList;
	}

	public final void setModifyName(String modifyName) {
		this.modifyName = modifyName;
	}

	public final int getBookingCount() {
		return bookingCount;
	}

	public final void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public final Double getTotalPrice() {
		return totalPrice;
	}

	public final void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public final void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public final void setPayIds(String payIds) {
		this.payIds = payIds;
	}

	public final void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public final void setPayType(String payType) {
		this.payType = payType;
	}

	public final void setPersonAddress(String personAddress) {
		this.personAddress = personAddress;
	}

	public final void setPersonEmail(String personEmail) {
		this.personEmail = personEmail;
	}

	public final void setPersonMobile(String personMobile) {
		this.personMobile = personMobile;
	}

	public final void setPersonName(String personName) {
		this.personName = personName;
	}

	public final void setPersonSex(String personSex) {
		this.personSex = personSex;
	}

	public final void setPersonTel(String personTel) {
		this.personTel = personTel;
	}

	public final void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setReason(String reason) {
		this.reason = reason;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}
	
	// read by the order detail page
	private String id, productType, productvo, projectId, projectName, sequence, subject;
	/**
	 * status and version are plain ints. 0 comes back both when they were set to 0 and when they
	 * were never set.
	 */
	private int status;
	private int version;
	public final void setId(String id) {
		this.id = id;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	public final int getStatus() {
		return status;
	}
	public final void setVersion(int version) {
		this.version = version;
	}
	public final void setProductType(String productType) {
		this.productType = productType;
	}
	public final void setProductvo(String productvo) {
		this.productvo = productvo;
	}
	public final void setProjectId(String projectId) {
		this.projectId = projectId;
	}
	public final void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public final void setSequence(String sequence) {
		this.sequence = sequence;
	}
	public final void setSubject(String subject) {
		this.subject = subject;
	}
	/**
	 * The getters return the stored values exactly as set. No defaults are substituted.
	 */
	public final String getOrderNo() {
		return orderNo;
	}
	public final String getCreateDate() {
		return createDate;
	}
	public final String getPersonMobile() {
		return personMobile;
	}
	public final String getPersonAddress() {
		return personAddress;
	}
	public final String getPostCode() {
		return postCode;
	}
}
