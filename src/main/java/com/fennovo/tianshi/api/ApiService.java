/*
 * Declares the Retrofit interface for the shop app's HTTP endpoints, covering login and
 * registration, the catalogue, the cart, orders, addresses, after-sales returns, invoices, points,
 * salesmen and messages, each as a method returning an RxJava Observable. Retrofit builds the
 * implementation and resolves each relative path against its configured base URL. Most calls send
 * form-encoded fields through a FieldMap. GET calls use Query or QueryMap, ids go in Path,
 * uploadFile sends multipart parts and commentOrder sends a raw RequestBody. Replies come wrapped
 * in BaseResult, with BaseListResult inside for lists, except getWuliuList, whose reply is a bare
 * BaseListResult.
 */
package com.fennovo.tianshi.api;

import com.fennovo.baselibrary.base.entity.BaseListResult;
import com.fennovo.baselibrary.base.entity.BaseResult;
import com.fennovo.baselibrary.base.entity.NullObjectData;
import com.fennovo.tianshi.common.UserInfoData;
import com.fennovo.tianshi.entity.AddressData;
import com.fennovo.tianshi.entity.BillData;
import com.fennovo.tianshi.entity.BrandData;
import com.fennovo.tianshi.entity.CalcPriceData;
import com.fennovo.tianshi.entity.CartData;
import com.fennovo.tianshi.entity.CategoryData;
import com.fennovo.tianshi.entity.CollectData;
import com.fennovo.tianshi.entity.CommentData;
import com.fennovo.tianshi.entity.ConfigsData;
import com.fennovo.tianshi.entity.Forget1Data;
import com.fennovo.tianshi.entity.HomeData;
import com.fennovo.tianshi.entity.LoginData;
import com.fennovo.tianshi.entity.MsgData;
import com.fennovo.tianshi.entity.MsgHomeData;
import com.fennovo.tianshi.entity.OrderData;
import com.fennovo.tianshi.entity.OrderPreviewData;
import com.fennovo.tianshi.entity.OrderReturnData;
import com.fennovo.tianshi.entity.OrderReturnListData;
import com.fennovo.tianshi.entity.OrderSubmitData;
import com.fennovo.tianshi.entity.PayAccountData;
import com.fennovo.tianshi.entity.PayData;
import com.fennovo.tianshi.entity.PeisongData;
import com.fennovo.tianshi.entity.ProductData;
import com.fennovo.tianshi.entity.Regis1Data;
import com.fennovo.tianshi.entity.SalemanData;
import com.fennovo.tianshi.entity.ScoreData;
import com.fennovo.tianshi.entity.TejiaData;
import com.fennovo.tianshi.entity.UploadData;
import com.fennovo.tianshi.entity.WinOrder;
import com.fennovo.tianshi.entity.WuliuData;
import com.fennovo.tianshi.entity.XieyiData;
import com.fennovo.tianshi.entity.YushouData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * 验证码登录
     *
     * @param params
     * @return
     */
    @POST("auth/sms_login")
    @FormUrlEncoded
    Observable<BaseResult<LoginData>> userSmsLogin(@FieldMap Map<String, String> params);

    /**
     * 密码登录
     *
     * @param params
     * @return
     */
    @POST("auth/login")
    @FormUrlEncoded
    Observable<BaseResult<LoginData>> userLogin(@FieldMap Map<String, String> params);

    /**
     * 登出
     *
     * @return
     */
    @POST("user/logout")
    Observable<BaseResult<NullObjectData>> logout();

    /**
     * 首页数据
     */
    @GET("index")
    Observable<BaseResult<HomeData>> getHomeData();

    /**
     * 分类数据
     */
    @GET("category")
    Observable<BaseResult<BaseListResult<CategoryData>>> getCategory();

    /**
     * 商品列表搜索
     *
     * @return
     */
    @GET("goods")
    Observable<BaseResult<BaseListResult<ProductData>>> getProductList(@QueryMap Map<String, String> params);


    /**
     * 商品详情
     *
     * @param id
     * @return
     */
    @GET("goods/{id}")
    Observable<BaseResult<ProductData>> getProductData(@Path("id") String id);

    /**
     * 商品详情评论列表
     *
     * @param id
     * @return
     */
    @GET("goods/{id}/comments")
    Observable<BaseResult<BaseListResult<CommentData>>> getProductComments(@Path("id") String id);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @PUT("goods/collect")
    Observable<BaseResult<Object>> collect(@FieldMap Map<String, String> params);

    /**
     * 收藏列表
     *
     * @return
     */
    @GET("user/collect")
    Observable<BaseResult<BaseListResult<CollectData>>> getCollectList(@Query("page") String page);

    /**
     * 品牌列表
     *
     * @return
     */
    @GET("common/brand")
    Observable<BaseResult<BaseListResult<BrandData>>> getBrand();

    /**
     * 获取购物车列表
     *
     * @return
     */
    @GET("user/shop_cart")
    Observable<BaseResult<CartData>> getCartList();

    /**
     * 添加购物车
     *
     * @return
     */
    @PUT("user/shop_cart/add")
    @FormUrlEncoded
    Observable<BaseResult<Object>> addCart(@FieldMap Map<String, String> params);

    /**
     * 删除购物车
     *
     * @return
     */
    @DELETE("user/shop_cart/remove")
    Observable<BaseResult<Object>> deleteCart(@Query("sku_price_id") String sku_price_id);

    /**
     * 更新购物车
     *
     * @return
     */
    @PATCH("user/shop_cart/update")
    @FormUrlEncoded
    Observable<BaseResult<Object>> updateCart(@FieldMap Map<String, String> params);

    /**
     * 购物车价格估算
     *
     * @return
     */
    @POST("user/shop_cart/calc")
    @FormUrlEncoded
    Observable<BaseResult<CalcPriceData>> calcPrices(@FieldMap Map<String, String> params);

    /**
     * 短信验证码
     *
     * @return
     */
    @POST("common/sms/send")
    @FormUrlEncoded
    Observable<BaseResult<Object>> getSMSCode(@FieldMap Map<String, String> params);

    /**
     * 注册第一步
     *
     * @param params
     * @return
     */
    @POST("auth/register")
    @FormUrlEncoded
    Observable<BaseResult<Regis1Data>> userRegisterStepOne(@FieldMap Map<String, String> params);

    /**
     * 注册第二步, 设置密码
     *
     * @param params
     * @return
     */
    @POST("auth/set_password")
    @FormUrlEncoded
    Observable<BaseResult<LoginData>> userRegisterStepTwo(@FieldMap Map<String, String> params);

    /**
     * 修改密码第一步
     *
     * @param params
     * @return
     */
    @POST("auth/forgot")
    @FormUrlEncoded
    Observable<BaseResult<Forget1Data>> modifyPasswordStepOne(@FieldMap Map<String, String> params);

    /**
     * 修改密码第二步, 直接提交
     *
     * @param params
     * @return
     */
    @POST("auth/reset")
    @FormUrlEncoded
    Observable<BaseResult<NullObjectData>> modifyPasswordStepTwo(@FieldMap Map<String, String> params);

    /**
     * 新增地址
     *
     * @param params
     * @return
     */
    @POST("user/address")
    @FormUrlEncoded
    Observable<BaseResult<Object>> addAddress(@FieldMap Map<String, String> params);

    /**
     * 地址列表
     *
     * @param params
     * @return
     */
    @GET("user/address")
    Observable<BaseResult<BaseListResult<AddressData>>> getAddressList(@QueryMap Map<String, String> params);

    /**
     * 获取默认地址
     *
     * @return
     */
    @GET("order/address")
    Observable<BaseResult<AddressData>> getDefaultAddress();

    /**
     * 修改地址数据
     */
    @PUT("user/address/{id}")
    @FormUrlEncoded
    Observable<BaseResult<Object>> editAddress(@Path("id") String id, @FieldMap Map<String, String> params);

    /**
     * 删除地址数据
     */
    @DELETE("user/address/{id}")
    Observable<BaseResult<Object>> delAddress(@Path("id") String id);

    /**
     * 用户信息
     *
     * @return
     */
    @POST("user")
    Observable<BaseResult<UserInfoData>> getUserInfo();

    /**
     * 用户订单
     *
     * @param page
     * @return
     */
    @GET("user/order")
    Observable<BaseResult<BaseListResult<OrderData>>> getOrderList(@Query("page") String page, @Query("status") String status);

    /**
     * 用户订单详情
     *
     * @return
     */
    @GET("user/order/{id}")
    Observable<BaseResult<OrderData>> getOrderDetail(@Path("id") String id);

    /**
     * 用户提交订单
     *
     * @return
     */
    @PUT("order/submit")
    @FormUrlEncoded
    Observable<BaseResult<OrderSubmitData>> submitOrder(@FieldMap Map<String, String> params);

    /**
     * 支付方式
     *
     * @return
     */
    @POST("order/pay")
    @FormUrlEncoded
    Observable<BaseResult<PayData>> getPayData(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     *
     * @return
     */
    @PATCH("user/order/cancel")
    @FormUrlEncoded
    Observable<BaseResult<Object>> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 确认订单
     *
     * @return
     */
    @PATCH("user/order/confirm")
    @FormUrlEncoded
    Observable<BaseResult<Object>> confirmOrder(@FieldMap Map<String, String> params);

    /**
     * 确认收货
     *
     * @return
     */
    @PATCH("user/order/receive")
    @FormUrlEncoded
    Observable<BaseResult<Object>> receiveOrder(@FieldMap Map<String, String> params);

    /**
     * 配送方式
     *
     * @return
     */
    @POST("order/delivery")
    @FormUrlEncoded
    Observable<BaseResult<PeisongData>> getPeisongData(@FieldMap Map<String, String> params);

    /**
     * 预售商品列表
     *
     * @return
     */
    @GET("goods/presale?")
    Observable<BaseResult<BaseListResult<YushouData>>> getYushouData(@QueryMap Map<String, String> params);

    /**
     * 特价商品列表
     *
     * @return
     */
    @GET("goods/discount?")
    Observable<BaseResult<BaseListResult<TejiaData>>> getTejiaData(@QueryMap Map<String, String> params);

    /**
     * 新品商品列表
     *
     * @return
     */
    @GET("goods/new?")
    Observable<BaseResult<BaseListResult<ProductData>>> getXinpinData(@QueryMap Map<String, String> params);

    /**
     * 评论接口
     *
     * @return
     */
    @POST("user/order/comment")
    Observable<BaseResult<Object>> commentOrder(@Body RequestBody requestBody);

    /**
     * 物流信息接口
     *
     * @return
     */
    @GET("user/order/logistics")
    Observable<BaseListResult<WuliuData>> getWuliuList(@Query("id") String id);

    /**
     * 个人认证接口
     *
     * @return
     */
    @POST("user/certification/personal")
    @FormUrlEncoded
    Observable<BaseResult<Object>> personalRenzheng(@FieldMap Map<String, String> params);

    /**
     * 企业认证接口
     *
     * @return
     */
    @POST("user/certification/company")
    @FormUrlEncoded
    Observable<BaseResult<Object>> companyRenzheng(@FieldMap Map<String, String> params);

    /**
     * 个体认证接口
     *
     * @return
     */
    @POST("user/certification/self_employed")
    @FormUrlEncoded
    Observable<BaseResult<Object>> selfEmployedRenzheng(@FieldMap Map<String, String> params);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("user/change_password")
    @FormUrlEncoded
    Observable<BaseResult<Object>> modifyPassword(@FieldMap Map<String, String> params);

    /**
     * 预览订单接口
     *
     * @return
     */
    @POST("order/preview")
    @FormUrlEncoded
    Observable<BaseResult<OrderPreviewData>> getOrderPreview(@FieldMap Map<String, String> params);


    /**
     * 注销接口
     *
     * @return
     */
    @POST("user/cancellation")
    Observable<BaseResult<NullObjectData>> cancellation();


    /**
     * 取消收藏接口
     *
     * @return
     */
    @DELETE("user/collect/remove")
    Observable<BaseResult<Object>> removeCollect(@Query("id") String id);

    /**
     * 修改用户信息接口
     *
     * @return
     */
    @POST("user/profile")
    @FormUrlEncoded
    Observable<BaseResult<Object>> postUserProfile(@FieldMap Map<String, String> params);

    /**
     * 上传文件接口
     *
     * @return
     */
    @Multipart
    @POST("common/file/upload")
    Observable<BaseResult<UploadData>> uploadFile(@PartMap Map<String, RequestBody> params);

    /**
     * 支付账户接口
     *
     * @return
     */
    @POST("common/account")
    @FormUrlEncoded
    Observable<BaseResult<PayAccountData>> getPayAccountData(@FieldMap Map<String, String> params);

    /**
     * 备注信息接口
     *
     * @return
     */
    @GET("common/notes")
    Observable<BaseResult<BaseListResult<String>>> getCommonRemarks();

    /**
     * 用户发票信息列表接口
     *
     * @return
     */
    @GET("user/bill")
    Observable<BaseResult<BaseListResult<BillData>>> getBillList(@Query("page") String page);

    /**
     * 用户发票管理模块订单列表接口
     *
     * @return
     */
    @GET("user/bill/orders")
    Observable<BaseResult<BaseListResult<OrderData>>> getBillOrderList(@Query("page") String page);


    /**
     * 客户申请发票信息接口
     *
     * @return
     */
    @PUT("user/bill/submit")
    @FormUrlEncoded
    Observable<BaseResult<Object>> putBill(@FieldMap Map<String, String> params);

    /**
     * 用户积分列表接口
     *
     * @return
     */
    @GET("user/score")
    Observable<BaseResult<BaseListResult<ScoreData>>> getScoreList(@Query("page") String page);

    /**
     * 业务员列表接口
     *
     * @return
     */
    @GET("salesman")
    Observable<BaseResult<BaseListResult<SalemanData>>> getSalesmanList(@Query("page") String page);

    /**
     * 绑定业务员接口
     *
     * @return
     */
    @PATCH("salesman/bind/{id}")
    Observable<BaseResult<Object>> bindSalesman(@Path("id") String id);

    /**
     * 联系信息
     *
     * @return
     */
    @POST("common/configs")
    @FormUrlEncoded
    Observable<BaseResult<ConfigsData>> getConfigs(@FieldMap Map<String, String> params);


    /**
     * 客户售后申请信息接口
     *
     * @return
     */
    @PUT("order/return/apply")
    @FormUrlEncoded
    Observable<BaseResult<Object>> putOrderReturn(@FieldMap Map<String, String> params);


    /**
     * 客户售后订单信息接口
     *
     * @return
     */
    @POST("order/return/preview")
    @FormUrlEncoded
    Observable<BaseResult<BaseListResult<OrderReturnData>>> getOrderReturn(@FieldMap Map<String, String> params);

    /**
     * 用户售后订单列表接口
     *
     * @return
     */
    @GET("user/order/return")
    Observable<BaseResult<BaseListResult<OrderReturnListData>>> getOrderReturnList(@Query("page") String page, @Query("status") String status);

    /**
     * 用户售后订单详情接口
     *
     * @return
     */
    @GET("user/order/return/{id}")
    Observable<BaseResult<OrderReturnListData>> getOrderReturnDetail(@Path("id") String id);

    /**
     * 用户售后订单退货估算接口
     *
     * @return
     */
    @POST("order/return/calc")
    @FormUrlEncoded
    Observable<BaseResult<CalcPriceData>> calcReturnPrices(@FieldMap Map<String, String> params);

    /**
     * 首页中奖信息
     *
     * @return
     */
    @POST("common/getWinOrder")
    Observable<BaseResult<BaseListResult<WinOrder>>> getWinOrderList(@Query("page") String page);

    /**
     * 通用页面内容接口
     *
     * @return
     */
    @POST("common/page")
    @FormUrlEncoded
    Observable<BaseResult<XieyiData>> getCommonPage(@FieldMap Map<String, String> params);


    /**
     * 消息首页
     *
     * @return
     */
    @GET("user/message/home")
    Observable<BaseResult<MsgHomeData>> getMsgHome();

    /**
     * 消息列表
     *
     * @param page
     * @return
     */
    @GET("user/message")
    Observable<BaseResult<BaseListResult<MsgData>>> getMsgList(@Query("page") String page, @Query("type") String type);

    /**
     * 消息详情
     *
     * @param id
     * @return
     */
    @GET("user/message/{id}")
    Observable<BaseResult<MsgData>> getMsgDetail(@Path("id") String id);
}
