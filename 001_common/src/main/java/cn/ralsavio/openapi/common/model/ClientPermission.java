/*
 * Holds one SYS_CLIENT_PERMISSION row, the table named by its @Table annotation, pairing a
 * client_id with a target_id as plain Strings; unlike the other models here, no field carries a
 * primary-key annotation.
 */
package cn.ralsavio.openapi.common.model;

import cn.ralsavio.common.model.BaseModel;

import com.puff.framework.annotation.Column;
import com.puff.framework.annotation.Table;

@Table("SYS_CLIENT_PERMISSION")
public class ClientPermission extends BaseModel{

    private static final long serialVersionUID = 4360818737840499134L;
    @Column
	private	String client_id;

    @Column
	private String target_id;


    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }
}
