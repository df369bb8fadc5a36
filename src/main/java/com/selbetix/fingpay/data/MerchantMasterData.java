/*
 * Pairs an int merchant id with a merchant name in a mutable holder with a no-argument constructor
 * and accessors.
 */
package com.selbetix.fingpay.data;

public class MerchantMasterData {
    /**
     * Reads 0 until setId is called.
     */
    private int id;
    private String merchantName;

    public MerchantMasterData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    @Override
    public String toString() {
        return "MerchantMasterData{" +
                "id=" + id +
                ", merchantName='" + merchantName + '\'' +
                '}';
    }
}
