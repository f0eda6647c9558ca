/*
 * A bean-registered cache whose only own behavior is naming its storage region AccessToken.
 */
package cn.ralsavio.openapi.common.cache;

import cn.ralsavio.cache.AbstractCache;

import com.puff.framework.annotation.Bean;

@Bean(id="accessTokenCache")
public class AccessTokenCache extends AbstractCache {

    @Override
    public String region() {
        return "AccessToken";
    }
}
