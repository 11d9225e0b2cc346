package com.jr.money.common.network;

import com.jr.money.data.BaseMode;
import com.jr.money.data.ConversionBean;
import com.jr.money.data.FriendTime;
import com.jr.money.data.Goods;
import com.jr.money.data.HuiTaoTop;
import com.jr.money.data.InitInfo;
import com.jr.money.data.OpenPageInfo;
import com.jr.money.data.PageArticle;
import com.jr.money.data.PageFriendBean;
import com.jr.money.data.PageGoods;
import com.jr.money.data.User;
import com.jr.money.data.UserBaseInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 服务器接口. After login or register the server knows the user by its session cookie, so most
 * calls only carry a type argument.
 */
public interface ApiService {

    /**
     * 初始化: server clock, switches and the current version
     */
    @GET("app/init")
    Observable<BaseMode<InitInfo>> init(@Query("type") String type);

    /**
     * 登录: valid, locked, or new (not registered) device
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseMode<String>> login(@Field("imei") String imei);

    /**
     * 注册: msg "999" tells a brand-new user
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseMode<String>> register(@FieldMap Map<String, String> params);

    /**
     * 填写邀请码 (the inviter's user id)
     */
    @FormUrlEncoded
    @POST("user/invite")
    Observable<BaseMode<String>> getNotice(@Field("inviteCode") String inviteCode);

    @GET("user/info")
    Observable<BaseMode<User>> getUserInfo(@Query("type") String type);

    @GET("user/baseInfo")
    Observable<BaseMode<UserBaseInfo>> getBannerInfo(@Query("type") String type);

    @GET("friend/names")
    Observable<BaseMode<List<String>>> getFriendNames(@Query("type") String type);

    /**
     * 好友分页; msg holds the count of the user's own invite red bags
     */
    @GET("friend/page")
    Observable<BaseMode<PageFriendBean>> getFriendPage(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET("friend/time")
    Observable<BaseMode<FriendTime>> getFriendTime(@Query("inviteId") long inviteId);

    /**
     * 抢好友礼包
     */
    @FormUrlEncoded
    @POST("friend/rob")
    Observable<BaseMode<FriendTime>> robFriendGift(@Field("inviteId") long inviteId);

    /**
     * 可领取的邀请红包数
     */
    @GET("friend/reward")
    Observable<BaseMode<String>> refreshReward(@Query("type") String type);

    /**
     * 放弃礼包: the bag counts down again, nothing is paid
     */
    @FormUrlEncoded
    @POST("friend/claim")
    Observable<BaseMode<String>> claimGift(@Field("inviteId") long inviteId);

    /**
     * 领取一个邀请红包; data is its size
     */
    @FormUrlEncoded
    @POST("friend/inviteReward")
    Observable<BaseMode<String>> getInviteInfo(@Field("type") String type);

    @GET("conversion/init")
    Observable<BaseMode<ConversionBean>> loadConversionInit(@Query("type") String type);

    @FormUrlEncoded
    @POST("conversion/order")
    Observable<BaseMode<String>> convert(@Field("type") String type, @Field("operatorId") String operatorId, @Field("tel") String tel);

    @GET
    Observable<BaseMode<PageArticle>> getArticleList(@Url String url, @Query("userId") long userId, @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize, @Query("time") long time, @Query("sign") String sign);

    @FormUrlEncoded
    @POST
    Observable<BaseMode<String>> articleCallback(@Url String url, @Field("id") long id, @Field("userId") long userId,
                                                 @Field("time") long time, @Field("sign") String sign);

    @GET("box/status")
    Observable<BaseMode<OpenPageInfo>> getOpenPageInfo(@Query("type") String type);

    /**
     * 开宝箱; data is the prize, paid once the box is shared
     */
    @FormUrlEncoded
    @POST("box/open")
    Observable<BaseMode<String>> getShareUrl(@Field("type") String type);

    /**
     * 宝箱分享成功: pays the prize of the opened box
     */
    @FormUrlEncoded
    @POST("box/share")
    Observable<BaseMode<String>> getExtraInfo(@Field("type") String type);

    @GET
    Observable<BaseMode<PageGoods>> getGoods(@Url String url, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET
    Observable<BaseMode<PageGoods>> getMoreGoods(@Url String url, @Query("lastId") long lastId, @Query("pageSize") int pageSize);

    @GET
    Observable<BaseMode<HuiTaoTop>> getIndexBannerInfo(@Url String url);

    @GET
    Observable<BaseMode<PageGoods>> getNewUserIndexGoodsInfoList(@Url String url);

    @GET
    Observable<BaseMode<PageGoods>> getIndexData(@Url String url, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @GET
    Observable<BaseMode<List<Goods>>> getMoreIndexData(@Url String url, @Query("lastId") long lastId, @Query("pageSize") int pageSize);
}
