/*
 * Describes one car spec on top of QuickIndexBaseEntity, with an int id, a flag read through
 * isParamIsShow, and a name, price, description and structure held as text. Every field has a
 * getter and a setter, and nothing is derived or checked, so a caller gets back what it stored.
 */
package com.calbedor.plugin.calculate.view.branddrawer.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/**
 * 车型；baseId 存品牌id，baseName 存车系id
 */
public class SpecEntity extends QuickIndexBaseEntity {
	private int id;
	private String name;
	private String price;
	private String description;
	private String structure;
	private boolean paramIsShow;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public boolean isParamIsShow() {
		return paramIsShow;
	}

	public void setParamIsShow(boolean paramIsShow) {
		this.paramIsShow = paramIsShow;
	}
}
