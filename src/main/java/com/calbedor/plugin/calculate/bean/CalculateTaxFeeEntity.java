/*
 * Holds tax and fee settings: a purchase-tax rate, an excise rate with its description, and plate,
 * traffic-insurance and travel-tax amounts kept as strings, together with displacement and seat
 * labels, a specified-vehicle flag, and a return code and message for a request's result. Each
 * field starts with a default, and setDefault restores the fee fields to those same values.
 */
package com.calbedor.plugin.calculate.bean;

import java.io.Serializable;

public class CalculateTaxFeeEntity implements Serializable
{

	private static final long serialVersionUID = 1L;
	// 购置税
	private double taxes = 0.05;
	// 上牌费
	private String plates = "500";
	// 交强险
	private String trafficinsurance = "950";
	// 车船使用税
	private String traveltax = "420";
	// 排量
	private String emissions = "1.0-1.6L(含)";
	// 座位数
	private String seatnum = "家用6座以下";
	// 消费税率
	private double excisetax = 0;
	// 消费税说明
	private String excisetaxdes = "";
	// 是否指定了车型
	private boolean isspecfied = false;
	// 是否有结果
	private int returncode = 1;
	// 请求成功或者失败消息
	private String message;

	/**
	 * The float rate is widened to double, so a value such as 0.05f is stored as roughly
	 * 0.0500000007 rather than 0.05. The excise fields, the flag and the return code keep their
	 * initial values.
	 */
	public CalculateTaxFeeEntity(float taxes, String plates, String trafficinsurance,
			String traveltax, String emissions, String seatnum)
	{
		super();
		this.taxes = taxes;
		this.plates = plates;
		this.trafficinsurance = trafficinsurance;
		this.traveltax = traveltax;
		this.emissions = emissions;
		this.seatnum = seatnum;
	}

	/**
	 * Leaves every field at its declared default; message stays null.
	 */
	public CalculateTaxFeeEntity()
	{

	}

	/**
	 * Restores the same values as the field initializers but leaves returncode and message
	 * untouched, so an earlier result status survives a reset.
	 */
	public void setDefault()
	{
		taxes = 0.05;
		plates = "500";
		trafficinsurance = "950";
		traveltax = "420";
		emissions = "1.0-1.6L(含)";
		seatnum = "家用6座以下";
		excisetax = 0;
		excisetaxdes = "";
		isspecfied = false;
	}

	public double getTaxes()
	{
		return taxes;
	}

	public void setTaxes(double taxes)
	{
		this.taxes = taxes;
	}

	public String getPlates()
	{
		return plates;
	}

	public void setPlates(String plates)
	{
		this.plates = plates;
	}

	public String getTrafficinsurance()
	{
		return trafficinsurance;
	}

	public void setTrafficinsurance(String trafficinsurance)
	{
		this.trafficinsurance = trafficinsurance;
	}

	public String getTraveltax()
	{
		return traveltax;
	}

	public void setTraveltax(String traveltax)
	{
		this.traveltax = traveltax;
	}

	public String getEmissions()
	{
		return emissions;
	}

	public void setEmissions(String emissions)
	{
		this.emissions = emissions;
	}

	public String getSeatnum()
	{
		return seatnum;
	}

	public void setSeatnum(String seatnum)
	{
		this.seatnum = seatnum;
	}

	public double getExcisetax()
	{
		return excisetax;
	}

	public void setExcisetax(double excisetax)
	{
		this.excisetax = excisetax;
	}

	public String getExcisetaxdes()
	{
		return excisetaxdes;
	}

	public void setExcisetaxdes(String excisetaxdes)
	{
		this.excisetaxdes = excisetaxdes;
	}

	public boolean getIsspecfied()
	{
		return isspecfied;
	}

	public void setIsspecfied(boolean isspecfied)
	{
		this.isspecfied = isspecfied;
	}

	public int getReturncode()
	{
		return returncode;
	}

	public void setReturncode(int returncode)
	{
		this.returncode = returncode;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

}
