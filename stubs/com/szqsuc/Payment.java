// Stand-in for the game SDK's billing: keeps the last order and always answers unpaid.
package com.szqsuc;

import android.app.Activity;

import com.szqsuc.entity.GameRoleInfo;
import com.szqsuc.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();
    private OrderInfo orderInfo;
    private GameRoleInfo gameRoleInfo;

    public static Payment getInstance() { return instance; }

    public OrderInfo getOrderInfo() { return orderInfo; }
    public GameRoleInfo getGameRoleInfo() { return gameRoleInfo; }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        this.orderInfo = orderInfo;
        gameRoleInfo = roleInfo;
        Platform.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "billing is not available: unpaid", "");
    }
}
