/*
 * Drives the friend screen by calling the remote API for friend names, a page of friends, a gift's
 * countdown, gift robbing, reward refresh, gift claiming and invite info. It also reads a cached
 * share list from a local file. Each network call runs on the io scheduler and hands its BaseMode
 * reply to the view, while the cache read runs on a new thread and is parsed with Gson. The
 * constructor registers the presenter with its view. onResume starts the page, names and
 * share-list loads together, and friendsLoaded, set only by a valid names reply, stops them on
 * later resumes.
 */
package com.jr.money.module.friend;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.logger.util.AppLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jr.money.common.config.AppConfig;
import com.jr.money.common.network.RetrofitClient;
import com.jr.money.common.utils.CacheUtils;
import com.jr.money.common.utils.LogUtils;
import com.jr.money.data.BaseMode;
import com.jr.money.data.FriendTime;
import com.jr.money.data.MultShare;
import com.jr.money.data.PageFriendBean;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the friend screen. Every request delivers its result on the main thread. Each
 * tracked subscription goes into subscriptions so onPause can cancel it.
 */
public class FriendPresenter implements FriendContract.Presenter {
    /**
     * The only view, assigned once in the constructor and called from main-thread callbacks, with
     * null checks only inside receiveGift.
     */
    private FriendContract.FriendView         view;
    /**
     * Static, so one Gson serves every presenter; only loadShareCache uses it, to turn the cached
     * JSON text into a List of MultShare.
     */
    private static final Gson                 gson         = new Gson();
    /**
     * Becomes true only when loadFriends gets a valid reply and is never reset here, so after that
     * onResume loads nothing, not even page 1 or the share list.
     */
    private boolean                           friendsLoaded = false;
    /**
     * Collects the requests this presenter stops on pause; receiveGift's request is the one kept
     * out of it.
     */
    private CompositeSubscription             subscriptions = new CompositeSubscription();

    /**
     * Registering here gives the view its link back to this presenter from construction on.
     */
    public FriendPresenter(FriendContract.FriendView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void onResume() {
        // Example: a first resume whose names reply is invalid leaves friendsLoaded false, so the
        // next resume again requests page 1, the names and the cached share list. The three calls
        // start together and can finish in any order.
        if( !friendsLoaded ){
            loadFriendPage( 1 );
            loadFriends();
            loadShareList();
        }
    }

    @Override
    public void onPause() {
        // clear unsubscribes and drops every tracked request but keeps the composite open, so
        // later add calls keep working; unsubscribe would instead make each later add cancel at
        // once.
        subscriptions.clear();
    }

    /**
     * 好友列表
     */
    @Override
    public void loadFriends() {
        // Requests the friend names with the literal argument "1" and expects a BaseMode wrapping
        // a List of String.
        Subscription subscription = RetrofitClient.getApiService()
                                                  .getFriendNames( "1" )
                                                  .subscribeOn( Schedulers.io() )
                                                  .observeOn( AndroidSchedulers.mainThread() )
                                                  .subscribe( new Action1<BaseMode<List<String>>>() {
                                                      @Override
                                                      public void call(BaseMode<List<String>> listBaseMode) {
                                                          // On an invalid response the server message is shown
                                                          // and friendsLoaded stays false, so the next onResume
                                                          // tries again.
                                                          if( listBaseMode.isValid() ){
                                                              friendsLoaded = true;
                                                              view.showFriendNames( listBaseMode.getData() );
                                                          } else{
                                                              view.showToast( listBaseMode.getMsg() );
                                                          }
                                                      }

                                                  }, new Action1<Throwable>() {
                                                      @Override
                                                      public void call(Throwable throwable) {
                                                          // Every transport or parse failure gets the same
                                                          // fixed toast, and friendsLoaded is left false, so
                                                          // the next resume retries.
                                                          view.showToast( "服务器异常" );
                                                      }
                                                  } );
        // Tracked so that a pause before the reply arrives cancels the callback, which then never
        // touches the view.
        subscriptions.add( subscription );
    }

    @Override
    public void loadFriendPage(final int page) {
        // Page size is fixed at 9, the friend slots of the view. page is passed back to the view so
        // it knows which page the data belongs to.
        Subscription subscription = RetrofitClient.getApiService()
                                                  .getFriendPage( page, 9 )
                                                  .subscribeOn( Schedulers.io() )
                                                  .observeOn( AndroidSchedulers.mainThread() )
                                                  .subscribe( new Action1<BaseMode<PageFriendBean>>() {
                                                      @Override
                                                      public void call(BaseMode<PageFriendBean> beanBaseMode) {
                                                          // A valid reply hands the view the page data, the
                                                          // requested page number and the server message
                                                          // together; an invalid one shows only the message.
                                                          if( beanBaseMode.isValid() ){
                                                              view.showFriendPage( beanBaseMode.getData(), page, beanBaseMode.getMsg() );
                                                          } else{
                                                              view.showToast( beanBaseMode.getMsg() );
                                                          }
                                                      }
                                                  }, new Action1<Throwable>() {
                                                      @Override
                                                      public void call(Throwable throwable) {
                                                          // Errors get a fixed toast, and the throwable's
                                                          // message goes to the debug log; nothing is retried.
                                                          view.showToast( "服务异常,请稍后重试！" );
                                                          AppLogger.d(throwable.getMessage());
                                                      }
                                                  } );
        subscriptions.add( subscription );
    }

    /**
     * 倒计时接口
     * 
     * @param id 礼包Id
     */
    @Override
    public void onCountdownEnd(final long id) {
        // Fetches the FriendTime for gift id and hands it to showCountdown together with that same
        // id, so the view can match the reply to its gift.
        Subscription subscription = RetrofitClient.getApiService()
                                                  .getFriendTime( id )
                                                  .subscribeOn( Schedulers.io() )
                                                  .observeOn( AndroidSchedulers.mainThread() )
                                                  .subscribe( new Action1<BaseMode<FriendTime>>() {
                                                      @Override
                                                      public void call(BaseMode<FriendTime> timeBaseMode) {
                                                          if( timeBaseMode.isValid() ){
                                                              // point becomes a String by concatenation, and only
                                                              // a status of exactly 1 gives true; for example
                                                              // point 30 and status 2 arrive as "30" and false.
                                                              view.showCountdown( "" + timeBaseMode.getData().getPoint(), id, timeBaseMode.getData().getRobIntervalTime(),
                                                                      timeBaseMode.getData().getStatus() == 1 );
                                                          } else{
                                                              view.showToast( timeBaseMode.getMsg() );
                                                          }
                                                      }
                                                  }, new Action1<Throwable>() {
                                                      @Override
                                                      public void call(Throwable throwable) {
                                                          // Failures are logged at error level, unlike the
                                                          // debug logging elsewhere, and then shown as a fixed
                                                          // toast.
                                                          AppLogger.e( throwable.getMessage() );
                                                          view.showToast( "服务器异常" );
                                                      }
                                                  } );
        subscriptions.add( subscription );
    }

    /**
     * 抢礼包接口
     */
    @Override
    public void receiveGift(final long id, final String gift, final int type) {
        // Logs the id and type before any check, so empty gifts and zero ids are logged too.
        AppLogger.d( id + "  " + type );

        // A null or empty gift shows a message and sends no request. An id of 0 with a gift
        // does nothing at all.
        if( TextUtils.isEmpty( gift ) ){view.showFailure( "分享成功" );} else if( id != 0 ){
            // This subscription is not added to subscriptions, so onPause does not cancel it.
            Subscription subscription = RetrofitClient.getApiService()
                                                      .robFriendGift( id )
                                                      .subscribeOn( Schedulers.io() )
                                                      .observeOn( AndroidSchedulers.mainThread() )
                                                      .subscribe( new Action1<BaseMode<FriendTime>>() {
                                                          @Override
                                                          public void call(BaseMode<FriendTime> timeBaseMode) {
                                                              if( timeBaseMode.isValid() ){
                                                                  // Each callback of this request checks view for null
                                                                  // before using it, unlike the other methods.
                                                                  if( view != null ){
                                                                      // On success the view gets the point as a String,
                                                                      // the rob interval and the caller's type, but not
                                                                      // the id.
                                                                      view.showShareSuccess( "" + timeBaseMode.getData().getPoint(), timeBaseMode.getData().getRobIntervalTime(), type );
                                                                  }
                                                              } else{
                                                                  if( view != null ){view.showFailure( timeBaseMode.getMsg() );}
                                                              }
                                                          }
                                                      }, new Action1<Throwable>() {
                                                          @Override
                                                          public void call(Throwable throwable) {
                                                              AppLogger.d( throwable.getMessage() );
                                                              // A network error shows no toast; it calls
                                                              // showInviteResult with the original gift, -1L in
                                                              // the long slot and the caller's type.
                                                              if( view != null ){view.showInviteResult( gift, -1L, type );}
                                                          }
                                                      } );
        }
    }

    /**
     * 刷新可提现红包
     */
    @Override
    public void refreshReward() {
        // The response is not read. The subscription is kept only so onPause can cancel it.
        Subscription    subscribe = RetrofitClient.getApiService().refreshReward( "1" )
                                        .subscribeOn( Schedulers.io() )
                                        .observeOn( AndroidSchedulers.mainThread() )
                                        // A failed request is let go, as an answer is.
                                        .subscribe( Actions.empty(), Actions.empty() );
        subscriptions.add( subscribe );
    }

    /**
     * 从缓存中获取分享信息
     */
    @Override
    public void loadShareList() {
        // step one 从缓存中获取列表--开启线程
        loadShareCache( "share.so", AppConfig.APP_CACHE_DIR );
    }

    /**
     * 点击领取红包
     */
    @Override
    public void claimGift(long id) {
        // The response is not read, as in refreshReward. It is tracked only so onPause can cancel
        // it.
        Subscription    subscribe = RetrofitClient.getApiService().claimGift( id )
                                        .subscribeOn( Schedulers.io() )
                                        .observeOn( AndroidSchedulers.mainThread() )
                                        // A failed request is let go, as an answer is.
                                        .subscribe( Actions.empty(), Actions.empty() );
        subscriptions.add( subscribe );
    }

    @Override
    public void loadInviteInfo() {
        // Fetches invite info with the literal "1"; only a valid reply reaches the view, as a
        // message string.
        Subscription subscription = RetrofitClient.getApiService()
                                                  .getInviteInfo( "1" )
                                                  .subscribeOn( Schedulers.io() )
                                                  .observeOn( AndroidSchedulers.mainThread() )
                                                  .subscribe( new Action1<BaseMode<String>>() {
                                                      @Override
                                                      public void call(BaseMode<String> stringBaseMode) {
                                                          // An invalid reply is dropped silently, with no
                                                          // toast, unlike the other loaders.
                                                          if( stringBaseMode.isValid() ){
                                                              view.showMessage( stringBaseMode.getData() );
                                                          }
                                                      }
                                                  }, new Action1<Throwable>() {
                                                      @Override
                                                      public void call(Throwable throwable) {
                                                          // Errors are only written to the debug log; the user
                                                          // sees nothing.
                                                          AppLogger.d(throwable.getMessage());
                                                      }
                                                  } );
        
        subscriptions.add( subscription );
    }

    /**
     * 缓存加载
     */
    private void loadShareCache(String name, @Nullable String dir) {
        // A null or empty dir falls back to AppConfig.APP_CACHE_DIR, the same directory
        // loadShareList already passes.
        final String cacheDir =  TextUtils.isEmpty( dir ) ? AppConfig.APP_CACHE_DIR : dir;
        // Wraps the blocking CacheUtils.read in an Observable that emits one String. subscribeOn
        // below moves both the read and the Gson parse onto a new thread, off the main thread.
        Subscription subscription = Observable.create( new Observable.OnSubscribe<String>() {
                                                  @Override
                                                  public void call(rx.Subscriber<? super String> subscriber) {
                                                      subscriber.onNext( CacheUtils.read( cacheDir, name ) );
                                                  }
                                              } ).map( new Func1<String, List<MultShare>>() {
                                                  @Override
                                                  public List<MultShare> call(String s) {
                                                      // Gson returns null for null input, so a missing
                                                      // cache text flows on as a null list, while
                                                      // malformed JSON throws and goes to the error
                                                      // action.
                                                      return gson.fromJson( s, new TypeToken<List<MultShare>>() {
                                                      }.getType() );
                                                  }
                                              } ).subscribeOn( Schedulers.newThread() )
                                                .observeOn( AndroidSchedulers.mainThread() )
                                                .subscribe( new Action1<List<MultShare>>() {
                                                    @Override
                                                    public void call(List<MultShare> items) {
                                                        LogUtils.d( "=====> 从缓存获取 分享信息" );
                                                        // Only a non-empty list reaches the view; null or
                                                        // empty results leave whatever share list is already
                                                        // shown.
                                                        if( items != null && items.size() > 0 ){view.showShareList( items );}
                                                    }
                                                }, new Action1<Throwable>() {
                                                    @Override
                                                    public void call(Throwable throwable) {
                                                        // An unreadable cache leaves the share list as it is.
                                                    }
                                                } );

        // Tracked like the network calls, so onPause also stops a cache read still in flight from
        // reaching the view.
        subscriptions.add( subscription );
    }
}
