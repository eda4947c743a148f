/*
 * Serializable so WBYService can put it in an Intent extra; bodyFat sets every field, with weight
 * left raw, bmr in whole kcal, uvi and bodyAge as ints and the rest rounded to one decimal.
 */
package zalvotia.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/**
 * Body composition of one stable reading: bmi, bfr (fat %), bmr (kcal), rom (muscle kg),
 * vwc (water %), uvi (visceral fat level), bm (bone kg), pp (protein %), bodyAge.
 */
public class BodyFatData implements Serializable {
    /**
     * The weight in kg exactly as decoded from the reading, not rounded.
     */
    private double weight;
    private double bmi;
    /**
     * Fat mass over weight in percent; it is never negative, because fat-free mass is capped at
     * the weight.
     */
    private double bfr;
    private double bmr;
    /**
     * Fat-free mass less bone, in kg.
     */
    private double rom;
    private double vwc;
    /**
     * Never below 1.
     */
    private int uvi;
    private double bm;
    /**
     * Protein mass over weight in percent; it is never negative, because protein mass is floored
     * at 0.
     */
    private double pp;
    /**
     * Never below 18.
     */
    private int bodyAge;

    public double getWeight() { return weight; }
    public void setWeight(double weight) { this.weight = weight; }
    public double getBmi() { return bmi; }
    public void setBmi(double bmi) { this.bmi = bmi; }
    public double getBfr() { return bfr; }
    public void setBfr(double bfr) { this.bfr = bfr; }
    public double getBmr() { return bmr; }
    public void setBmr(double bmr) { this.bmr = bmr; }
    public double getRom() { return rom; }
    public void setRom(double rom) { this.rom = rom; }
    public double getVwc() { return vwc; }
    public void setVwc(double vwc) { this.vwc = vwc; }
    public int getUvi() { return uvi; }
    public void setUvi(int uvi) { this.uvi = uvi; }
    public double getBm() { return bm; }
    public void setBm(double bm) { this.bm = bm; }
    public double getPp() { return pp; }
    public void setPp(double pp) { this.pp = pp; }
    public int getBodyAge() { return bodyAge; }
    public void setBodyAge(int bodyAge) { this.bodyAge = bodyAge; }
}
