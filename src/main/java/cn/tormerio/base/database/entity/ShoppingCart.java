/*
 * An ORMLite row of the ShoppingCart table: each annotated field is a column under its field name,
 * filled on query through the no-argument constructor and the fields themselves. Being
 * Serializable, a row can be passed whole in an Intent or Bundle.
 */
package cn.tormerio.base.database.entity;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A product kept on the phone: type 1 is a member's favourite, type 2 a row of the cart. recordId
 * is the product's id on the server.
 */
@DatabaseTable(tableName = "ShoppingCart")
public class ShoppingCart implements Serializable {

	/**
	 * Kept at 1 so a serialized row still reads back after fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set by the database when the row is created; 0 on a row that has not been stored.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	/**
	 * Renaming a field renames its column, which an existing database file would not have, as
	 * VERSION stays 1 and onUpgrade does nothing.
	 */
	@DatabaseField
	private String recordId;
	@DatabaseField
	private int type;
	@DatabaseField
	private String memberId;
	@DatabaseField
	private String title;
	@DatabaseField
	private String imageUrl;
	@DatabaseField
	private float price;
	@DatabaseField
	private String productCode;
	@DatabaseField
	private String rating;
	@DatabaseField
	private String unit;
	@DatabaseField
	private String currency;
	@DatabaseField
	private String unit_text;
	@DatabaseField
	private int amount;

	/**
	 * ORMLite needs this constructor to build rows from query results.
	 */
	public ShoppingCart() {
	}

	public int getId() {
		return id;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getUnit_text() {
		return unit_text;
	}

	public void setUnit_text(String unit_text) {
		this.unit_text = unit_text;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
