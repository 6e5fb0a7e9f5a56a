// Stand-in for a product of the billing service's catalogue.
package com.yoloogames.gaming.toolbox;

public class CommonResponseDataProduct {
    private final Integer productId;
    private final String name;
    private final String detail;
    private final Integer amount;
    private final String item;

    public CommonResponseDataProduct(Integer productId, String name, String detail, Integer amount, String item) {
        this.productId = productId;
        this.name = name;
        this.detail = detail;
        this.amount = amount;
        this.item = item;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getItem() {
        return item;
    }
}
