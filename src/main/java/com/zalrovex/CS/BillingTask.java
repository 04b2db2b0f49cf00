/*
 * Runnable that hands one item id to the billing facade when it runs.
 */
package com.zalrovex.CS;

import com.sdk.ads.core.api.Facade;

final class BillingTask implements Runnable {
    final int itemId;

    BillingTask(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public final void run() {
        Facade.Instance().doBilling(itemId);
    }
}
