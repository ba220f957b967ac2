package com.rennotia.bean;

/** One goods line of the cart. */
public class CartGoodsBean {
}
