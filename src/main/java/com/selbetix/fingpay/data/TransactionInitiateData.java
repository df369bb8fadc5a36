/*
 * An empty class with only a no-argument constructor; it holds no state.
 */
package com.selbetix.fingpay.data;

public class TransactionInitiateData {
    public TransactionInitiateData() {
    }
}
