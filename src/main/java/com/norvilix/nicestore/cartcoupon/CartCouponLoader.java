/*
 * Turns a cart page's markup into a list of cart items on a background thread, posts that list to
 * a search endpoint and reports the coupon result to the presenter. fetchCoupons stores the markup
 * and rule in fields, parses them on an AsyncTask and returns the list through the presenter's
 * loadCouponsForCart, which calls back into searchCoupons or reset. Server replies arrive through
 * onSuccess and onError, and every path ends in onCouponsLoaded or onNoCoupons. setPresenter has
 * to be called first, because most paths use presenter without a null check.
 */
package com.norvilix.nicestore.cartcoupon;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.norvilix.nicestore.bean.MerchandiseGroupInfo;
import com.norvilix.nicestore.bean.MyAliCartInfo;
import com.norvilix.nicestore.bean.MyAliCartRule;
import com.norvilix.nicestore.log.AppLog;
import com.norvilix.nicestore.mine.cart.CartUtils;
import com.norvilix.nicestore.net.HttpManager;
import com.norvilix.nicestore.callback.MerchandiseGroupCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CartCouponLoader implements CartCouponContract.CartCouponFetcher, MerchandiseGroupCallback.MerchandiseGroupListener {

    private CartCouponContract.CouponPresenter presenter;
    /**
     * Built once with this object as its listener and reused for every search.
     */
    private MerchandiseGroupCallback httpRequest;
    /**
     * Kept in fields so the background parse can read them; a second fetchCoupons before the first
     * parse ends replaces them.
     */
    private String cartXml;
    private MyAliCartRule rule;

    public CartCouponLoader() {
        httpRequest = new MerchandiseGroupCallback(this);
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void fetchCoupons(String cartXml, MyAliCartRule rule) {
        this.cartXml = cartXml;
        this.rule = rule;
        // doInBackground runs parseCartItems off the main thread, and onPostExecute hands the
        // result, possibly empty but never null, to the presenter on the main thread.
        new AsyncTask<Void, Void, List<MyAliCartInfo>>() {
            @Override
            protected List<MyAliCartInfo> doInBackground(Void... voids) {
                return doParse(voids);
            }

            @Override
            protected void onPostExecute(List<MyAliCartInfo> list) {
                deliver(list);
            }

            protected List<MyAliCartInfo> doParse(Void... voids) {
                return parseCartItems();
            }

            protected void deliver(List<MyAliCartInfo> myAliCartInfoList) {
                super.onPostExecute(myAliCartInfoList);
                // The only place in this class that checks presenter for null.
                if (presenter != null) {
                    presenter.loadCouponsForCart(myAliCartInfoList);
                }
            }
        }.execute();
    }

    @Override
    public void searchCoupons(List<MyAliCartInfo> list) {
        String jsonString = CartUtils.toJson(list);
        AppLog.debug("CartCouponLog", "购物车共有=" + list.size());
        AppLog.debug("CartCouponLog", "购物车信息JSON == " + jsonString);
        // Both data and sign come from the same JSON string.
        String data = CartUtils.encodeData(jsonString);
        String sign = CartUtils.signData(jsonString);
        Map<String, String> params = new HashMap<>();
        params.put("hdle", "1");
        params.put("sign", sign);
        params.put("pky", "YOUR_PRODUCT_KEY");
        params.put("data", data);
        // The reply comes back asynchronously through httpRequest into onSuccess or onError.
        HttpManager.getInstance().post("https://api.store.example/api/front/v1/shop/search",
                params, httpRequest);
    }

    @Override
    public void reset() {
        // Reached when parsing found no items; it reports the empty state without making a
        // request.
        presenter.onNoCoupons();
    }

    @Override
    public void onSuccess(MerchandiseGroupInfo info) {
        AppLog.debug("CartCouponLog", "success , size = " + (info.getData() == null ? 0 : info.getData().size()));
        // Only a code of exactly "0" counts as success; any other code goes to the empty state
        // even if data came back.
        if (info.getCode().equals("0")) {
            presenter.onCouponsLoaded(info);
        } else {
            presenter.onNoCoupons();
        }
    }

    @Override
    public void onError(String error) {
        AppLog.debug("CartCouponLog", "failed = " + error);
        presenter.onNoCoupons();
    }

    @Override
    public void setPresenter(CartCouponContract.CouponPresenter presenter) {
        this.presenter = presenter;
    }

    // Cleans the cart page HTML and reads shop, title and image of each item with the rule's XPath expressions
    private List<MyAliCartInfo> parseCartItems() {
        // Returned even when parsing throws, so a failure yields whatever items were collected
        // before it, often none.
        List<MyAliCartInfo> cartInfoList = new ArrayList<>();
        try {
            XPathFactory factory = XPathFactory.newInstance();
            XPath xPath = factory.newXPath();
            // HtmlCleaner repairs the markup into a well-formed tree, which DomSerializer turns
            // into a W3C Document that XPath can query.
            TagNode cleanedNode = new HtmlCleaner().clean(cartXml);
            Document document = new DomSerializer(new CleanerProperties()).createDOM(cleanedNode);
            // rule.item selects each item block; rule.shop, rule.titleList, rule.title and
            // rule.img are then evaluated relative to the node they are applied to.
            NodeList nodes = (NodeList) xPath.evaluate(rule.item, document, XPathConstants.NODESET);
            int length = nodes.getLength();
            for (int i = 0; i < length; i++) {
                Node node = nodes.item(i);
                if (node != null) {
                    Node shopNode = (Node) xPath.evaluate(rule.shop, node, XPathConstants.NODE);
                    // Blocks without a shop node are skipped entirely.
                    if (shopNode != null) {
                        NodeList trNodes = (NodeList) xPath.evaluate(rule.titleList, node, XPathConstants.NODESET);
                        int trNodeSize = trNodes.getLength();
                        // One MyAliCartInfo is made per title row, each carrying its block's shop
                        // text, so a block with three rows gives three entries with the same shop.
                        for (int j = 0; j < trNodeSize; j++) {
                            Node trNode = trNodes.item(j);
                            MyAliCartInfo cartInfo = new MyAliCartInfo();
                            cartInfo.setShop(shopNode.getTextContent());
                            Node titleNode = (Node) xPath.evaluate(rule.title, trNode, XPathConstants.NODE);
                            if (titleNode != null) {
                                cartInfo.setTitle(titleNode.getTextContent());
                            }
                            Node imgNode = (Node) xPath.evaluate(rule.img, trNode, XPathConstants.NODE);
                            if (imgNode != null) {
                                String imgStr = imgNode.getTextContent();
                                if (!imgStr.startsWith("http")) {
                                    imgStr = "https:" + imgStr;
                                }
                                cartInfo.setImg(imgStr);
                            }
                            cartInfoList.add(cartInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartInfoList;
    }

}
