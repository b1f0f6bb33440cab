/*
 * Works out the full cost of buying a car from its bare price and a set of option tables. The
 * constructor stores lists of ChooseEntity choices, and generateValues parses each entry's sid
 * into numeric arrays. The position fields then pick which array entry each charge uses, and the
 * traffic-insurance position also acts as the seat tier that selects the third-party, damage,
 * theft and wading figures. getTotalPrice adds the mandatory charges and the enabled insurance
 * charges to the price, while the loan methods split that cost into a down payment and equal
 * monthly instalments. When isspecfied is set, vehicle tax and traffic insurance come from fixed
 * amounts set by the caller instead of from the tables.
 */
package com.calbedor.plugin.calculate.bean;

import com.calbedor.mainlib.common.bean.ChooseEntity;
import com.calbedor.mainlib.common.util.LogUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 购车费用对象类
 */
public class BuyCarPriceEntity implements Serializable
{
	private static final long serialVersionUID = -4172398412833676405L;
	public static final String TAG = "BuyCarPriceEntity";

	// 车辆价格
	private long originalPrice;

	private List<ChooseEntity> displacement;// 排量
	private List<ChooseEntity> seatType;// 座位类别
	private List<ChooseEntity> thirdAmount;// 第三责任险保额
	private List<ChooseEntity> glassType;// 玻璃险类别
	private List<ChooseEntity> scratchAmount;// 划痕险保额
	private List<ChooseEntity> downPayment;// 首付比例
	private List<ChooseEntity> repaymentPeriod;// 还款期数

	private double[] vehicleTaxValues;// 车船使用税费用
	private double[] trafficInsuranceValues;// 交强险费用
	private List<double[]> thirdInsuranceValues;// 第三责任险费用
	private double[] glassInsuranceValues;// 玻璃险费用
	private List<double[]> scratchInsuranceValues;// 划痕险费用
	private double[] downPaymentValues;// 首付比例系数
	private double[] repaymentPeriodValues;// 还款年利率
	
	// ----------------变量------------------------//
	// 购置税
	private double taxes = 0.05;
	private double[] purchaseTaxValue;

	// 上牌费
	private long licensecharge = 500l;

	// 交强险
	private long trafficinsurancecharge = 950l;

	// 车船使用税
	private long vehicletaxcharge = 420l;

	// 排量
	private String emissions = "1.0-1.6L(含)";

	// 座位
	private String seatnum = "家用6座以下";

	// 车辆选定
	private boolean isspecfied = false;

	// 车船使用税位置
	private int vehicleTaxPosition = 1;
	// 交强险位置
	private int trafficInsurancePosition = 0;
	// 第三理责任位置
	private int thirdInsurancePosition = 1;
	// 玻璃险位置
	private int glassInsurancePosition = 1;
	// 划痕险位置
	private int scratchInsurancePosition = 1;
	// 首付位置
	private int downPaymentPosition = 0;
	// 还款期数位置
	private int repaymentPeriodPosition = 2;
	
	// 第三者责任险
	private boolean thirdInsuranceEnabled = true;
	// 车损险
	private boolean damageInsuranceEnabled = true;
	// 盗抢险
	private boolean theftInsuranceEnabled = true;
	// 玻璃险
	private boolean glassInsuranceEnabled = true;
	// 自燃损失险
	private boolean catacausisInsuranceEnabled = true;
	// 车身划痕险
	private boolean scratchInsuranceEnabled = true;
	// 车上人员责任险
	private boolean personInsuranceEnabled = true;
	// 不计免赔特约险
	private boolean superCDWInsuranceEnabled = true;
	// 无过责任险
	private boolean noFaultInsuranceEnabled = true;
	// 涉水险
	private boolean wadingInsuranceEnabled = true;

	// 消费税率
	private double excisetax = 0;
	// 消费税说明
	private String excisetaxdes;
	
	/**
	 * Stores the lists by reference and parses them once through generateValues, so later changes
	 * to the lists do not reach the derived arrays; a null list makes generateValues throw a
	 * NullPointerException.
	 */
	public BuyCarPriceEntity(long originalProce,
			List<ChooseEntity> displacement, List<ChooseEntity> seatType,
			List<ChooseEntity> thirdAmount, List<ChooseEntity> glassType,
			List<ChooseEntity> scratchAmount, List<ChooseEntity> downPayment,
			List<ChooseEntity> repaymentPeriod)
	{
		this.originalPrice = originalProce;
		this.displacement = displacement;
		this.seatType = seatType;
		this.thirdAmount = thirdAmount;
		this.glassType = glassType;
		this.scratchAmount = scratchAmount;
		this.downPayment = downPayment;
		this.repaymentPeriod = repaymentPeriod;
		
		generateValues();
	}
	
	/**
	 * Fills the value arrays so that each index matches the same index in its source list, which
	 * is what lets the position fields index both the list shown to the user and the numbers used
	 * in the charges.
	 */
	private void generateValues(){
		vehicleTaxValues = new double[displacement.size()];
		purchaseTaxValue = new double[displacement.size()];
		for(int i = 0;i<displacement.size();i++){
			vehicleTaxValues[i] = Double.valueOf(displacement.get(i).getSid());
			purchaseTaxValue[i] = Double.valueOf(displacement.get(i).getType());
		}
		
		trafficInsuranceValues = new double[seatType.size()];
		for(int i = 0;i<seatType.size();i++){
			trafficInsuranceValues[i] = Double.valueOf(seatType.get(i).getSid());
		}
		
		// 生成第三者责任险
		thirdInsuranceValues = new ArrayList<double[]>();
		// thirdAmount is split into two equal halves: the first half serves seat tier 0 and the
		// second half serves seat tier 1. With 10 entries the halves are entries 0–4 and 5–9; with
		// 11 entries both halves still hold 5, so the last entry is never read.
		double[] cell1 = new double[thirdAmount.size()/2];
		for(int i = 0;i<thirdAmount.size()/2;i++){
			cell1[i] = Double.valueOf(thirdAmount.get(i).getSid());
		}
		thirdInsuranceValues.add(cell1);
		cell1 = new double[thirdAmount.size()/2];
		for(int i = thirdAmount.size()/2;i<thirdAmount.size();i++){
			cell1[i - thirdAmount.size()/2] = Double.valueOf(thirdAmount.get(i).getSid());
		}
		thirdInsuranceValues.add(cell1);
		
		glassInsuranceValues = new double[glassType.size()];
		for(int i = 0;i<glassType.size();i++){
			glassInsuranceValues[i] = Double.valueOf(glassType.get(i).getSid());
		}
		
		// 生成划痕险，按车价分三段
		scratchInsuranceValues = new ArrayList<double[]>();
		// scratchAmount is split into three equal blocks, one per price band that
		// getScratchInsuranceCharge picks. With 9 entries the blocks are 0–2, 3–5 and 6–8; with 10
		// entries entry 9 falls outside every block.
		cell1 = new double[scratchAmount.size()/3];
		for(int i = 0;i<scratchAmount.size()/3;i++){
			cell1[i] = Double.valueOf(scratchAmount.get(i).getSid());
		}
		scratchInsuranceValues.add(cell1);
		cell1 = new double[scratchAmount.size()/3];
		for(int i = scratchAmount.size()/3;i<scratchAmount.size()/3*2;i++){
			cell1[i - scratchAmount.size()/3] = Double.valueOf(scratchAmount.get(i).getSid());
		}
		scratchInsuranceValues.add(cell1);
		cell1 = new double[scratchAmount.size()/3];
		for(int i = scratchAmount.size()/3*2;i<scratchAmount.size()/3*3;i++){
			cell1[i - scratchAmount.size()/3*2] = Double.valueOf(scratchAmount.get(i).getSid());
		}
		scratchInsuranceValues.add(cell1);
		
		downPaymentValues = new double[downPayment.size()];
		for(int i = 0;i<downPayment.size();i++){
			downPaymentValues[i] = Double.valueOf(downPayment.get(i).getSid());
		}
		
		repaymentPeriodValues = new double[repaymentPeriod.size()];
		for(int i = 0;i<repaymentPeriod.size();i++){
			repaymentPeriodValues[i] = Double.valueOf(repaymentPeriod.get(i).getSid());
		}
	}

	/**
	 * These getters return the same list objects the constructor received, not copies.
	 */
	public List<ChooseEntity> getDisplacement()
	{
		return displacement;
	}

	public List<ChooseEntity> getSeatType()
	{
		return seatType;
	}

	public List<ChooseEntity> getThirdAmount()
	{
		return thirdAmount;
	}

	public List<ChooseEntity> getGlassType()
	{
		return glassType;
	}

	public List<ChooseEntity> getScratchAmount()
	{
		return scratchAmount;
	}

	public List<ChooseEntity> getDownPayment()
	{
		return downPayment;
	}

	public List<ChooseEntity> getRepaymentPeriod()
	{
		return repaymentPeriod;
	}

	public int getVehicleTaxPosition()
	{
		return vehicleTaxPosition;
	}

	public void setVehicleTaxPosition(int vehicleTaxPosition)
	{
		this.vehicleTaxPosition = vehicleTaxPosition;
	}

	public int getTrafficInsurancePosition()
	{
		return trafficInsurancePosition;
	}

	public void setTrafficInsurancePosition(int trafficInsurancePosition)
	{
		this.trafficInsurancePosition = trafficInsurancePosition;
	}

	public int getThirdInsurancePosition()
	{
		return thirdInsurancePosition;
	}

	public void setThirdInsurancePosition(int thirdInsurancePosition)
	{
		this.thirdInsurancePosition = thirdInsurancePosition;
	}

	public int getGlassInsurancePosition()
	{
		return glassInsurancePosition;
	}

	public void setGlassInsurancePosition(int glassInsurancePosition)
	{
		this.glassInsurancePosition = glassInsurancePosition;
	}

	public int getScratchInsurancePosition()
	{
		return scratchInsurancePosition;
	}

	public void setScratchInsurancePosition(int scratchInsurancePosition)
	{
		this.scratchInsurancePosition = scratchInsurancePosition;
	}

	public int getDownPaymentPosition()
	{
		return downPaymentPosition;
	}

	public void setDownPaymentPosition(int downPaymentPosition)
	{
		this.downPaymentPosition = downPaymentPosition;
	}

	public int getRepaymentPeriodPosition()
	{
		return repaymentPeriodPosition;
	}

	public void setRepaymentPeriodPosition(int repaymentPeriodPosition)
	{
		this.repaymentPeriodPosition = repaymentPeriodPosition;
	}
	
	public boolean isThirdInsuranceEnabled()
	{
		return thirdInsuranceEnabled;
	}

	public void setThirdInsuranceEnabled(boolean thirdInsuranceEnabled)
	{
		this.thirdInsuranceEnabled = thirdInsuranceEnabled;
	}

	public boolean isDamageInsuranceEnabled()
	{
		return damageInsuranceEnabled;
	}

	public void setDamageInsuranceEnabled(boolean damageInsuranceEnabled)
	{
		this.damageInsuranceEnabled = damageInsuranceEnabled;
	}

	public boolean isTheftInsuranceEnabled()
	{
		return theftInsuranceEnabled;
	}

	public void setTheftInsuranceEnabled(boolean theftInsuranceEnabled)
	{
		this.theftInsuranceEnabled = theftInsuranceEnabled;
	}

	public boolean isGlassInsuranceEnabled()
	{
		return glassInsuranceEnabled;
	}

	public void setGlassInsuranceEnabled(boolean glassInsuranceEnabled)
	{
		this.glassInsuranceEnabled = glassInsuranceEnabled;
	}

	public boolean isCatacausisInsuranceEnabled()
	{
		return catacausisInsuranceEnabled;
	}

	public void setCatacausisInsuranceEnabled(boolean catacausisInsuranceEnabled)
	{
		this.catacausisInsuranceEnabled = catacausisInsuranceEnabled;
	}

	public boolean isSuperCDWInsuranceEnabled()
	{
		return superCDWInsuranceEnabled;
	}

	public void setSuperCDWInsuranceEnabled(boolean superCDWInsuranceEnabled)
	{
		this.superCDWInsuranceEnabled = superCDWInsuranceEnabled;
	}

	public boolean isNoFaultInsuranceEnabled()
	{
		return noFaultInsuranceEnabled;
	}

	public void setNoFaultInsuranceEnabled(boolean noFaultInsuranceEnabled)
	{
		this.noFaultInsuranceEnabled = noFaultInsuranceEnabled;
	}

	public boolean isPersonInsuranceEnabled()
	{
		return personInsuranceEnabled;
	}

	public void setPersonInsuranceEnabled(boolean personInsuranceEnabled)
	{
		this.personInsuranceEnabled = personInsuranceEnabled;
	}

	public boolean isScratchInsuranceEnabled()
	{
		return scratchInsuranceEnabled;
	}

	public void setScratchInsuranceEnabled(boolean scratchInsuranceEnabled)
	{
		this.scratchInsuranceEnabled = scratchInsuranceEnabled;
	}

	public boolean isWadingInsuranceEnabled()
	{
		return wadingInsuranceEnabled;
	}

	public void setWadingInsuranceEnabled(boolean wadingInsuranceEnabled)
	{
		this.wadingInsuranceEnabled = wadingInsuranceEnabled;
	}

	public void setOriginalPrice(long originalPrice){
		this.originalPrice = originalPrice;
	}
	
	// 车辆裸车价
	public long getOriginalPrice()
	{
		return originalPrice;
	}
	
	// 车辆总价
	public long getTotalPrice()
	{
		long price = originalPrice;

		// 必备费用
		price += getNecessaryCharge();
		// 保险费用
		price += getInsuranceCharge();
		return price;

	}

	// 必备费用
	public long getNecessaryCharge()
	{
		// Each part is rounded on its own before the parts are added, so the total can differ by a
		// few units from rounding the unrounded sum once.
		return getPurchaseTaxCharge() + getLicenseCharge()
				+ getVehicleTaxCharge() + getTrafficInsuranceCharge()
				+ getExcisetaxCharge();
	}

	// 保险费用
	public long getInsuranceCharge()
	{
		return getThirdInsuranceCharge() + getDamageInsuranceCharge() 
				+ getTheftInsuranceCharge() + getGlassInsuranceCharge()
				+ getCatacausisInsuranceCharge() + getSuperCDWInsuranceCharge()
				+ getNoFaultInsuranceCharge() + getPersonInsuranceCharge()
				+ getScratchInsuranceCharge() + getWadingInsuranceCharge();
	}

	// 贷款总价
	public long getTotalPriceInsurance()
	{
		// 贷款年数：位置p为p+1年，如位置2为36个月
		int repayYears = getRepaymentPeriodPosition() + 1;
		int repayMonths = repayYears * 12;
		// The loan total multiplies the already rounded monthly payment by the month count. For
		// example, a down payment of 45000 and a monthly payment of 2130 over 36 months give 45000
		// + 76680 = 121680.
		return getInsuranceShoufu() + repayMonths * getInsuranceYuegong();
	}

	// 首付总价
	public long getInsuranceShoufu()
	{
		// The down payment is the price times the chosen coefficient, plus all mandatory and
		// insurance charges, so every fee is paid up front. For example, a price of 100000 with
		// coefficient 0.3 and 15000 of fees gives 45000; a position beyond the table gives 0.
		if(downPaymentValues != null && downPaymentValues.length > getDownPaymentPosition()){
			return  roundHalfUp(originalPrice * downPaymentValues[getDownPaymentPosition()]
					+ getNecessaryCharge() + getInsuranceCharge());
		}else{
			return 0l;
		}
	}

	// 月供总价
	public long getInsuranceYuegong()
	{
		long equal_month = 0l;
		// The principal is the price minus the price times the down-payment coefficient, spread
		// over (position + 1) * 12 months. For example, a price of 100000, coefficient 0.3, annual
		// rate 0.06 and position 2 give a principal of 70000 at 0.005 a month over 36 months,
		// about 2129.54, rounded to 2130. With a rate of 0 the payment is 70000 / 36, rounded to
		// 1944.
		if(repaymentPeriodValues != null && repaymentPeriodValues.length > getRepaymentPeriodPosition()){
			// 月利率
			double month_rate =repaymentPeriodValues[getRepaymentPeriodPosition()]/12;
			// 贷款月数
			int repayMonths = (getRepaymentPeriodPosition() + 1)*12;
			// 每月月供额=贷款额*月利率*(1+月利率)^还款月数)/((1+月利率)^还款月数-1)(等额本息还款法)；
			// 利率为0时贷款额按月均摊
			double monthly_payment = (originalPrice - originalPrice * downPaymentValues[getDownPaymentPosition()]) * (month_rate == 0 ? 1.0 / repayMonths : Math.pow(
					(1 + month_rate), repayMonths) * month_rate / (Math.pow((1 + month_rate), repayMonths) - 1));
			equal_month = roundHalfUp(monthly_payment);	
		}
		return equal_month ;	
	}

	// 首付 - 全款 是否需要补齐费用
	public long getInsuranceDuo()
	{
		// This returns how much more the loan costs than paying in full. For example, a loan total
		// of 130000 against a full price of 120000 gives 10000; any negative difference becomes 0.
		// Both operands are already whole numbers, so the rounding changes nothing.
		if (roundHalfUp(getTotalPriceInsurance() - getTotalPrice()) >= 0)
		{
			return roundHalfUp(getTotalPriceInsurance() - getTotalPrice());
		}
		else
		{
			return 0l;
		}
	}

	// 购置税
	public long getPurchaseTaxCharge()
	{
		// The price is divided by 1.17 before the rate is applied. For example, 117000 / 1.17 =
		// 100000, and at the default rate of 0.05 that gives 5000.
		return roundHalfUp(originalPrice / 1.17 * taxes);
	}

	/**
	 * 购置税率
	 */
	public double getTaxes()
	{
		return taxes;
	}

	/**
	 * 购置税率
	 * 
	 * @param taxes
	 */
	public void setTaxes(double taxes)
	{
		this.taxes = taxes;
	}

	/**
	 * 消费税，与购置税同一计税价格
	 */
	public long getExcisetaxCharge()
	{
		// This uses the same base as the purchase tax. With the default excisetax of 0 the charge
		// is 0 until setExcisetax is called.
		return roundHalfUp(originalPrice / 1.17 * excisetax);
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

	/**
	 * 上牌费，未设置(-1)时默认500元
	 */
	public long getLicenseCharge()
	{
		return licensecharge == -1l ? 500l : licensecharge;
	}

	/**
	 * 上牌费
	 * 
	 * @param licensecharge
	 */
	public void setLicenseCharge(long licensecharge)
	{
		this.licensecharge = licensecharge;
	}

	/**
	 * 车辆选定状态【当选定具体车型后，不启用这里的算法】
	 */
	public boolean getIsSpecfied()
	{
		return isspecfied;
	}

	/**
	 * 车辆选定状态
	 * 
	 * @param isspecfied
	 */
	public void setIsSpecfied(boolean isspecfied)
	{
		this.isspecfied = isspecfied;
	}

	// 车船使用税
	public long getVehicleTaxCharge()
	{
		// When a specific vehicle is chosen, the stored amount is returned as it is and the
		// displacement table is ignored.
		if (isspecfied)
		{
			return vehicletaxcharge;
		}
		else
		{
			// 表格数据
			if(vehicleTaxValues != null && vehicleTaxValues.length > getVehicleTaxPosition()){
				// The length check covers only the upper bound, so a negative position raises an
				// exception here, which is logged before the method falls through to 0.
				try{
					return roundHalfUp(vehicleTaxValues[getVehicleTaxPosition()]);
				}catch(Exception e){
					LogUtil.e(TAG, e.toString());
				}
			}
			return 0l;
		}
	}

	// 车船使用税
	public void setVehicleTaxCharge(long vehicletaxcharge)
	{
		this.vehicletaxcharge = vehicletaxcharge;
	}

	// 交强险
	public long getTrafficInsuranceCharge()
	{
		if (isspecfied)
		{
			return trafficinsurancecharge;
		}
		else
		{
			
			// This selects the seat-tier entry in the same way the vehicle tax uses its position;
			// a negative position is logged and gives 0.
			if(trafficInsuranceValues != null && trafficInsuranceValues.length > getTrafficInsurancePosition()){
				try{
					return roundHalfUp(trafficInsuranceValues[getTrafficInsurancePosition()]);
				}catch(Exception e){
					LogUtil.e(TAG, e.toString());
				}
			}
			return 0l;
		}
	}

	/**
	 * 交强险 选定车型时使用
	 * 
	 * @param trafficinsurancecharge
	 */
	public void setTrafficInsuranceCharge(long trafficinsurancecharge)
	{
		this.trafficinsurancecharge = trafficinsurancecharge;
	}

	/**
	 * 设置排量
	 * 
	 * @param emissions
	 */
	public void setEmissions(String emissions)
	{
		this.emissions = emissions;
	}

	/**
	 * 获取排量【当当前车型已经选定时使用此方法】
	 */
	public String getEmissions()
	{
		return isspecfied ? emissions : "";
	}

	/**
	 * 设置座位数
	 * 
	 * @param seatnum
	 */
	public void setSeatnum(String seatnum)
	{
		this.seatnum = seatnum;
	}

	/**
	 * 获取座位数【当当前车型已经选定时使用此方法】
	 */
	public String getSeatnum()
	{
		return isspecfied ? seatnum : "";
	}

	/**
	 * 获取第三者责任险
	 */
	public long getThirdInsuranceCharge()
	{
		if(isThirdInsuranceEnabled() && thirdInsuranceValues != null){
			try{
				// The seat-tier position chooses which half of the third-party table applies, and
				// the third-party position picks the amount inside that half. A seat tier other
				// than 0 or 1 makes get throw, which is caught and gives 0.
				double[] cell = thirdInsuranceValues.get(getTrafficInsurancePosition());
				if(cell != null && cell.length > getThirdInsurancePosition()){
					return roundHalfUp(cell[getThirdInsurancePosition()]);
				}else{
					return 0l;
				}
			}catch(Exception e){
				LogUtil.e(TAG, e.toString());
			}
		}
		
		return 0l;
	}

	/**
	 * 获取车损险
	 */
	public long getDamageInsuranceCharge()
	{
		if( isDamageInsuranceEnabled()){
			// Only seat tiers 0 and 1 are priced. For example, tier 0 at a price of 100000 gives
			// 459 + 1088 = 1547.
			switch (getTrafficInsurancePosition())
			{
				case 0: // 6座及以下
					return roundHalfUp(459 + originalPrice * 0.01088);
				case 1: // 6座以上
					return roundHalfUp(550 + originalPrice * 0.01088);
				default:
					break;
			}
		}
		return 0l;
	}

	/**
	 * 获取盗抢险
	 */
	public long getTheftInsuranceCharge()
	{
		if(isTheftInsuranceEnabled()){
			// Tier 0 at a price of 100000 gives 102 + 450.5 = 552.5, which rounds half up to 553;
			// tier 1 uses its own base and rate.
			switch (getTrafficInsurancePosition())
			{
				case 0: // 6座及以下
					return roundHalfUp(102 + originalPrice * 0.004505);
				case 1: // 6座以上
					return roundHalfUp(119 + originalPrice * 0.00374);
				default:
					break;
			}
		}
		return 0l;
	}

	public long getGlassInsuranceCharge()
	{
		// The table value is multiplied by the car price rather than used as a fixed amount. For
		// example, 0.002 at a price of 100000 gives 200.
		if (isGlassInsuranceEnabled() && glassInsuranceValues != null && glassInsuranceValues.length > getGlassInsurancePosition())
		{
			try{
				return roundHalfUp(originalPrice * glassInsuranceValues[getGlassInsurancePosition()]);
			}catch(Exception e){
				LogUtil.e(TAG, e.toString());
			}
		}
		return 0l;
	}

	public long getCatacausisInsuranceCharge()
	{
		// A price of 100000 gives 150.
		return isCatacausisInsuranceEnabled() ? roundHalfUp(originalPrice * 0.0015) : 0l;
	}

	public long getSuperCDWInsuranceCharge()
	{
		// This is built on the third-party and damage charges, which are already 0 when those
		// covers are disabled. For example, 1000 + 1547 = 2547, times 0.2 is 509.4, which rounds
		// to 509.
		return isSuperCDWInsuranceEnabled() ? roundHalfUp((getThirdInsuranceCharge() + getDamageInsuranceCharge()) * 0.2) : 0l;
	}

	public long getNoFaultInsuranceCharge()
	{
		// A third-party charge of 1000 gives 200.
		return isNoFaultInsuranceEnabled() ? roundHalfUp(getThirdInsuranceCharge() * 0.2) : 0l;
	}

	public long getPersonInsuranceCharge()
	{
		return isPersonInsuranceEnabled() ? 50l : 0l;
	}

	// 涉水险：车损险保费的5%，不论车损险是否勾选；车损险只为座位档0和1定价
	public long getWadingInsuranceCharge()
	{
		int position = getTrafficInsurancePosition();
		if (!isWadingInsuranceEnabled() || (position != 0 && position != 1)) {
			return 0l;
		}
		// The damage base is rounded first, then 5% is taken and rounded again. For example, tier
		// 0 at a price of 100000 gives 1547, and 1547 * 0.05 = 77.35, which rounds to 77.
		return roundHalfUp(roundHalfUp((position == 0 ? 459 : 550) + originalPrice * 0.01088) * 0.05);
	}

	// 划痕险获取
	public long getScratchInsuranceCharge() {
		if(isScratchInsuranceEnabled() && scratchInsuranceValues != null){
			try{
				// The price picks the block: up to 300000 uses block 0, up to 500000 uses block 1,
				// and up to 99999999 uses block 2. For example, 350000 uses block 1. A price of 0
				// or less, or one above the top band, matches no branch and gives 0.
				if (originalPrice > 0 && originalPrice <= 300000) {
					double[] cell = scratchInsuranceValues.get(0);
					if(cell != null && cell.length > getScratchInsurancePosition()){
						return roundHalfUp(cell[getScratchInsurancePosition()]);
					}else{
						return 0l;
					}
				} else if (originalPrice > 300000 && originalPrice <= 500000) {
					double[] cell = scratchInsuranceValues.get(1);
					if(cell != null && cell.length > getScratchInsurancePosition()){
						return roundHalfUp(cell[getScratchInsurancePosition()]);
					}else{
						return 0l;
					}
				} else if (originalPrice > 500000 && originalPrice <= 99999999){
					double[] cell = scratchInsuranceValues.get(2);
					if(cell != null && cell.length > getScratchInsurancePosition()){
						return roundHalfUp(cell[getScratchInsurancePosition()]);
					}else{
						return 0l;
					}
				}
			}catch(Exception e){
				LogUtil.e(TAG, e.toString());
			}
			return 0l;
		}else{
			return 0l;
		}		
	}

	private long roundHalfUp(double roundOff)
	{
		// new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds ties away from
		// zero, so 2.5 becomes 3 and -2.5 becomes -3.
		BigDecimal result = new BigDecimal(roundOff);
		return result.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}
}
