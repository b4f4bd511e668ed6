package com.calvilio.union.ad.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 动态代理: canSendBroadcast 总是返回 true, 其它方法原样调用
 */
public final class ProxyInvocationHandler implements InvocationHandler {
    /** the object that every other call goes to */
    private final Object target;

    public ProxyInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException{
        // Matching is by name alone, so every overload named canSendBroadcast answers true without
        // being invoked.
        if(method.getName().equals("canSendBroadcast")){
            return true;
        }else{
            return method.invoke(target, args);
        }
    }
}
