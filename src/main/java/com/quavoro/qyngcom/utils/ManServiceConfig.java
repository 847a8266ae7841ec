/*
 * Forwards app lifecycle, user and menu-click events to a ManServiceConfig class chosen at run
 * time. Each forwarding method picks the qyngbasic or qyngapp class name through
 * AppUtil.isBasicApp, looks up a public static method of the same name by reflection, and invokes
 * it with a null receiver. If the target class or method is missing, or the target throws, the
 * exception is printed and the call returns normally, so callers never see a failure. Several
 * methods have empty bodies and do nothing.
 */
package com.quavoro.qyngcom.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ManServiceConfig {

    /**
     * Unlike the other forwarders, this passes the Application itself on to the target's static
     * init(Application, boolean).
     */
    public static void init(Application context, boolean isDebugApp) {
        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            // getMethod finds only public methods whose parameter types match exactly, so the
            // target must take a primitive boolean, not Boolean.
            Method init = aClass.getMethod("init", Application.class, boolean.class);
            init.invoke(null, context, isDebugApp);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // An exception thrown inside the target arrives wrapped here and is only printed, not
            // rethrown.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Target signature is static userRegister(String); the context only selects the class and is
     * not forwarded.
     */
    public static void userRegister(Context context, String userAcountId) {

        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method UserRegister = aClass.getMethod("userRegister", String.class);
            UserRegister.invoke(null, userAcountId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Target signature is static userLogin(String), which receives the same account id unchanged.
     */
    public static void userLogin(Context context, String userAcountId) {


        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method UserLogin = aClass.getMethod("userLogin", String.class);
            UserLogin.invoke(null, userAcountId);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty body, so this event is not forwarded anywhere.
     */
    public static void deleteUser() {
    }

    /**
     * Forwards the login state to the target's static appStart(boolean).
     */
    public static void appStart(Context context, boolean isLogin) {

        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method appStart = aClass.getMethod("appStart", boolean.class);
            appStart.invoke(null, isLogin);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards to the target's static appEnd() with no arguments.
     */
    public static void appEnd(Context context) {

        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method appEnd = aClass.getMethod("appEnd");
            appEnd.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards to static appCrash() with no arguments; because any failure is only printed,
     * calling this from a crash path raises nothing further.
     */
    public static void appCrash(Context context) {

        String className = AppUtil.isBasicApp(context)
                ? "com.quavoro.qyngbasic.utils.ManServiceConfig"
                : "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method appCrash = aClass.getMethod("appCrash");
            appCrash.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Both page hooks have empty bodies, so activity appear and disappear events are not
     * forwarded.
     */
    public static void pageAppear(Activity activity) {
    }

    public static void pageDisAppear(Activity activity) {
    }

    /**
     * Menu clicks are forwarded only outside the basic app, and always to the qyngapp class with
     * the menu id and name; in the basic app this returns before any reflection.
     */
    public static void homePageClick(Context context, String id, String name) {
        if (AppUtil.isBasicApp(context)) {
            return;
        }
        String className = "com.quavoro.qyngapp.utils.ManServiceConfig";
        try {
            Class<?> aClass = Class.forName(className);
            Method homePageClick = aClass.getMethod("homePageClick", String.class, String.class);
            homePageClick.invoke(null, id, name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Empty body, so properties passed here are dropped.
     */
    public static void updatePageProperties(Map<String, String> properties) {
    }


}
