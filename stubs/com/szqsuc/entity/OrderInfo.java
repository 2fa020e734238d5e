// Stand-in for the game SDK's order entity.
package com.szqsuc.entity;

public class OrderInfo {
    private String cpOrderID, goodsName, goodsID, extrasParams;
    private int count;
    private double amount;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public void setCount(int count) { this.count = count; }
    public void setAmount(double amount) { this.amount = amount; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
