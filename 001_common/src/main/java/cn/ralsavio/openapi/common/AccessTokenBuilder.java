package cn.ralsavio.openapi.common;

import com.puff.framework.utils.IdentityUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * AccessToken获取方法
 */
public class AccessTokenBuilder {


    /**
     * Builds a mixed-case token by randomly upper-casing letters in two concatenated uuid32
     * strings.
     */
    public  static String getAccessToken() {

        char array[] = (IdentityUtil.uuid32()+IdentityUtil.uuid32()).toCharArray();
        Random rand = new SecureRandom();
        for(int i = 0; i < 32; i++){
            // Indexes 0..63, so the concatenation must be at least 64 chars long. The same index
            // may be drawn twice, so fewer than 32 letters may change.
            int num = rand.nextInt(64);
            char c = array[num];
            // Digits and non-lowercase chars are left as they are.
            if(c>='a'&& c<='z'){
                array[num] = (char) (c-32);
            }
        }
        return new String(array);
    }

    public  static String getClientSecret(){
        // UUID.toString() is always 36 chars (hyphens included), which matches the bound of
        // nextInt(36).
        char array[] = UUID.randomUUID().toString().toCharArray();
        Random rand = new SecureRandom();
        // Hyphens keep their positions. At most 20 letters are upper-cased.
        for(int i = 0; i < 20; i++){
            int num = rand.nextInt(36);
            char c = array[num];
            if(c>='a'&& c<='z'){
                array[num] = (char) (c-32);
            }
        }
        return new String(array);
    }
}
