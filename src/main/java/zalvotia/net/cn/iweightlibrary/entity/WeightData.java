package zalvotia.net.cn.iweightlibrary.entity;

import java.io.Serializable;

/** A weight reading in kg as the scale reports it while the person stands on it. */
public class WeightData implements Serializable {
    private double weight;

    public WeightData(double weight) { this.weight = weight; }

    public double getWeight() { return weight; }
}
