/*
 * Describes one car series on top of QuickIndexBaseEntity. Its id and name have getters and
 * setters, while factory name, image URL, level and price range can only be set. Level and price
 * range are kept as text, not numbers.
 */
package com.calbedor.plugin.calculate.view.branddrawer.bean;

import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

/**
 * 车系；baseId 存品牌id
 */
public class SeriesEntity extends QuickIndexBaseEntity {
	private String factoryName;
	private int seriesId;
	private String name;
	private String imgUrl;
	private String level;
	private String pricebetween;

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public int getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(int seriesId) {
		this.seriesId = seriesId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPricebetween(String pricebetween) {
		this.pricebetween = pricebetween;
	}
}
