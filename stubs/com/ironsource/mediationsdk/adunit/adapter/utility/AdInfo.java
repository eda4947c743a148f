// Stand-in for the ironSource LevelPlay SDK (ad service, not served here): the network and price of a shown ad.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adNetwork;
    private final String precision;
    private final Double revenue;

    public AdInfo(String adNetwork, String precision, Double revenue) {
        this.adNetwork = adNetwork;
        this.precision = precision;
        this.revenue = revenue;
    }

    public String getAdNetwork() { return adNetwork; }

    public String getPrecision() { return precision; }

    public Double getRevenue() { return revenue; }
}
