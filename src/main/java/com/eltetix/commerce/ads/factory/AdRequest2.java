/*
 * Mutable description of one ad request: module id, a unique increasing request id, timeout,
 * listener, binder config, size, load count, and lists of callbacks and intercept rules. Setters
 * for listener, timeout and params return the request for chaining. AdLoadDispatcher.load fills
 * the package-private context before posting the request for loading. Getters for the two lists
 * return copies, so callers cannot change the stored lists through them.
 */
package com.eltetix.commerce.ads.factory;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;

import com.qq.e.ads.nativ.ADSize;
import com.eltetix.commerce.ad.config.base.AdConfigInfo;
import com.eltetix.commerce.ad.config.impl.MopubNativeSpec;
import com.eltetix.commerce.ad.wrapper.AdListener2;
import com.eltetix.commerce.intercept.AdRequestCallback;
import com.eltetix.commerce.intercept.InterceptRule;

import java.util.ArrayList;
import java.util.List;

public class AdRequest2 {

  // last request id handed out, seeded with the class load time
  private static long lastRequestId = System.currentTimeMillis();
  private Bundle extras = new Bundle();
  //上层应用的module标识
  private int moduleId;

  //当前request的请求顺序id
  private long requestId;

  //请求时间
  private int timeout = 960000;
  //广告参数
  private MopubNativeSpec.BinderConfig adParams;
  //接口回调
  private AdListener2 listener;

  /**
   * Package-private and null until AdLoadDispatcher.load sets it, so getContext returns null for a
   * request never passed through load.
   */
  Context context;

  private List<AdConfigInfo> items = new ArrayList<>();
  private int loadAdCount = 1;
  /**
   * Starts at the origin (0, 0); setPoint replaces it with the caller's instance.
   */
  private Point point = new Point() {
    {
      set(0, 0);
    }
  };
  private ADSize adSize;
  /**
   * Stays -1 until setRequestLevel is called.
   */
  private int requestLevel = -1;
  /**
   * The AdManager2 ad id the request is made for (this library calls it adType); -1 until set.
   */
  private int adType = -1;
  private List<AdRequestCallback> results = new ArrayList<>();
  private List<InterceptRule> dataList = new ArrayList<>();

  /**
   * Ids come from a shared counter incremented under the class lock, so concurrent constructions
   * get distinct ids; if the counter was seeded with time T, the first three requests get T+1, T+2
   * and T+3.
   */
  public AdRequest2(int moduleId) {
    this.moduleId = moduleId;
    synchronized (AdRequest2.class) {
      this.requestId = ++lastRequestId;
    }
  }

  public void setRequestLevel(int level) {
    requestLevel = level;
  }

  public int getRequestLevel() {
    return requestLevel;
  }

  public int getAdType() {
    return adType;
  }

  public void setAdType(int adType) {
    this.adType = adType;
  }

  public Bundle getExtras() {
    return extras;
  }

  public int getModuleId() {
    return moduleId;
  }

  public Context getContext() {
    return context;
  }

  public AdRequest2 setListener(AdListener2 listener) {
    this.listener = listener;
    return this;
  }

  public AdListener2 getListener() {
    return listener;
  }

  public int getTimeout() {
    return timeout;
  }

  public AdRequest2 setTimeout(int timeout) {
    this.timeout = timeout;
    return this;
  }

  public long getRequestId() {
    return requestId;
  }

  public MopubNativeSpec.BinderConfig getAdParams() {
    return adParams;
  }

  public AdRequest2 setAdParams(MopubNativeSpec.BinderConfig params) {
    adParams = params;
    return this;
  }

  /**
   * Null callbacks are ignored; duplicates are kept, one entry per call.
   */
  public AdRequest2 addResult(AdRequestCallback result) {
    if (result != null) {
      results.add(result);
    }
    return this;
  }

  /**
   * Returns a fresh copy on each call, so adding to or clearing the returned list leaves the
   * request's own list unchanged.
   */
  public List<AdRequestCallback> getResults() {
    return new ArrayList<>(results);
  }


  public List<InterceptRule> getDataList() {
    return new ArrayList<>(dataList);
  }


  public int getLoadAdCount() {
    return loadAdCount;
  }

  public void setLoadAdCount(int loadAdCount) {
    this.loadAdCount = loadAdCount;
  }

  public void setPoint(Point point) {
    this.point = point;
  }

  Point getPoint() {
    return point;
  }

  public ADSize getAdSize() {
    return adSize;
  }

  public void setAdSize(ADSize adSize) {
    this.adSize = adSize;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // Starts with Object's class name and hash, followed by one labeled field per line.
    sb.append(super.toString());
    sb.append("\n").append("mModuleId=").append(moduleId);
    sb.append("\n").append("mRequestLevel=").append(extras);
    sb.append("\n").append("mLoaderParam=").append(items);
    sb.append("\n").append("mAdListener=").append(listener);
    sb.append("\n").append("mLoadAdCount=").append(loadAdCount);
    return sb.toString();
  }

}
