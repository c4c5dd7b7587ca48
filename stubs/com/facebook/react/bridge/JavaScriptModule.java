// Stand-in for React Native's bridge: a module that lives on the JS side.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
