/*
 * Registers beans by passing each comma-separated package name in beanPkg to
 * BeanFactory.loadPackage, in the listed order.
 */
package cn.ralsavio.openapi.common;

import com.puff.ioc.BeanFactory;

public class StartInJar {

    private final String beanPkg = "cn.ralsavio.openapi.common.service,cn.ralsavio.openapi.common.cache";

    public void run(){
        for(String bean:beanPkg.split(",")){
            BeanFactory.loadPackage(bean);
        }
    }

}
