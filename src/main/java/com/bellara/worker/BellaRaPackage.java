/*
 * For the context React Native passes in, builds a new BellaRaModule and AlipayModule. The list
 * from Arrays.asList has a fixed size.
 */
package com.bellara.worker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.bellara.common.alipay.AlipayModule;

import java.util.Arrays;
import java.util.List;

/**
 * 注册原生模块 BellaRaTools 与 Alipay
 */
public class BellaRaPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(new BellaRaModule(reactContext), new AlipayModule(reactContext));
  }
}
