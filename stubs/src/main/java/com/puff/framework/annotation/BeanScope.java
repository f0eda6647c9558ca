/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.framework.annotation;

public enum BeanScope {
    SINGLETON
}
