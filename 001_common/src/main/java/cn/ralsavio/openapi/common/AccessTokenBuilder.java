/*
 * Builds random strings by taking fresh identifiers and upper-casing lowercase letters at
 * positions drawn from SecureRandom. Digits and other characters are never changed.
 */
package cn.ralsavio.openapi.common;

import com.puff.framework.utils.IdentityUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * AccessToken获取方法
 */
public class AccessTokenBuilder {


    public  static String getAccessToken() {

        char array[] = (IdentityUtil.uuid32()+IdentityUtil.uuid32()).toCharArray();
        Random rand = new SecureRandom();
        for(int i = 0; i < 32; i++){
            // The same index may be drawn twice, so fewer than 32 letters may change.
            int num = rand.nextInt(array.length);
            char c = array[num];
            if(c>='a'&& c<='z'){
                // Subtracting 32 maps ASCII a-z to A-Z. For example, 'c' (99) becomes 'C' (67).
                array[num] = (char) (c-32);
            }
        }
        return new String(array);
    }

    public  static String getClientSecret(){
        // UUID.toString gives 36 characters of lowercase hex digits and hyphens, so only a to f
        // can change. At most 20 of them do.
        char array[] = UUID.randomUUID().toString().toCharArray();
        Random rand = new SecureRandom();
        for(int i = 0; i < 20; i++){
            int num = rand.nextInt(array.length);
            char c = array[num];
            if(c>='a'&& c<='z'){
                array[num] = (char) (c-32);
            }
        }
        return new String(array);
    }
}
