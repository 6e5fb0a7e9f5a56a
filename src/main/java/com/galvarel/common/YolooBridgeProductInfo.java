/*
 * Holds one product's data as text for JSON through Gson, copied from a CommonResponseDataProduct.
 * The id and amount are turned into strings by concatenation, while name, detail and item are
 * taken as they are. Each field's serialized name equals its own name and is marked for exposure,
 * and the setters let a caller overwrite any value after construction.
 */
package com.galvarel.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yoloogames.gaming.toolbox.CommonResponseDataProduct;

public class YolooBridgeProductInfo {
    @SerializedName("goodsId")
    @Expose
    public String goodsId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("desc")
    @Expose
    public String desc;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("item")
    @Expose
    public String item;

    public YolooBridgeProductInfo(CommonResponseDataProduct product) {
        // Concatenation turns whatever type getProductId returns into its string form.
        goodsId = "" + product.getProductId();
        name = product.getName();
        desc = product.getDetail();
        price = "" + product.getAmount();
        item = product.getItem();
    }

    public void setGoodsId(String id) {
        this.goodsId = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
