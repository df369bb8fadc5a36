/*
 * One payment-type entry with an int id, a type string and a details string; PTypeResponse holds a
 * list of these.
 */
package com.selbetix.fingpay.data;

public class PaymentTypeMasterModel {
    /**
     * Reads 0 until set, and nothing checks that ids are unique across entries.
     */
    private int id;
    private String paymentDetails;
    private String paymentType;

    public PaymentTypeMasterModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPaymentDetails() {
        return paymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        this.paymentDetails = paymentDetails;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public String toString() {
        return "PaymentTypeMasterModel{" +
                "id=" + id +
                ", paymentDetails='" + paymentDetails + '\'' +
                ", paymentType='" + paymentType + '\'' +
                '}';
    }
}
