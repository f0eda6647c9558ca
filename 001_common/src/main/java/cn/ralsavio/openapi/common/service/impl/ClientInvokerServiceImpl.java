/*
 * Manages API clients in sys_client and their links to interface ids in sys_client_permission.
 * Save, update and delete each run in executor.transaction, pairing the client row change with its
 * permission rows; update replaces a client's permissions by deleting all of them and inserting
 * the new list. Paging and findAllValid read clients, paging left-joined to fund company names.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.ClientInvoker;
import cn.ralsavio.openapi.common.service.ClientInvokerService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.executor.Atom;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名:客户端表
 *
 * @tableName sys_client
 */
@Bean(id = "clientInvokerService")
public class ClientInvokerServiceImpl extends CenterServiceImpl<ClientInvoker> implements ClientInvokerService {

	@Override
	public PageRecord<Record> paging(CommonParam param) {
		StringBuffer sb = new StringBuffer();
		sb.append("select sc.*,sfc.fund_name\n");
		sb.append("from sys_client sc\n");
		// The left join keeps clients with no matching fund company, whose fund_name is then null;
		// 1=1 carries no filter and condition stays empty.
		sb.append("left join sys_fund_company sfc on sfc.id=sc.fund_id\n");
		sb.append(" where 1=1\n");
		List<Object>condition = new ArrayList<Object>();
		return pagingRecord(sb.toString(), condition, param);
	}

	@Override
	public void deleteClientPer(String id) {
		executor.delete("delete from sys_client_permission where client_id=? ", new Object[] { id });
	}

	@Override
	public void addClientPer(String client_id, List<String> resIds) {
		if (resIds != null) {
			// One insert per id: a null list inserts nothing, and an id listed twice is inserted
			// twice.
			for (String res_id : resIds) {
				insert("insert into sys_client_permission(client_id,target_id) values(?,?)", new Object[] { client_id, res_id });
			}
		}
	}

	@Override
	public List<String> queryClientPer(String client_id) {
		return executor.querySimpleList("select target_id from sys_client_permission t where t.client_id=? ", new Object[] { client_id });
	}

	@Override
	public void updateInvoker(final ClientInvoker invoker) {
		executor.transaction(new Atom() {
			@Override
			public boolean execute() throws Exception {
				update(invoker);
				// The delete must come before the add, or the freshly inserted permissions would
				// be removed along with the old ones.
				deleteClientPer(invoker.getClient_id());
				addClientPer(invoker.getClient_id(),invoker.getInterfaceIds());
				return true;
			}
		});
	}

	@Override
	public void saveInvoker(final ClientInvoker invoker) {
		executor.transaction(new Atom() {
			@Override
			public boolean execute() throws Exception {
				insert(invoker);
				addClientPer(invoker.getClient_id(),invoker.getInterfaceIds());
				return true;
			}
		});
	}

	@Override
	public void deleteInvoker(final List<String> list) {
		executor.transaction(new Atom() {
			@Override
			public boolean execute() throws Exception {
				// The same id list removes the clients by client_id and then their permission
				// rows.
				deleteIn("client_id", list);
				deleteInSql("delete from sys_client_permission  where client_id ", list);
				return true;
			}
		});
	}

	@Override
	public List<ClientInvoker> findAllValid() {
		StringBuffer sb = new StringBuffer();
		// Status is bound as the integer 1, so only clients with that status are returned.
		sb.append("select * from sys_client where status=?\n");
		return queryList(sb.toString(),new Object[]{1});
	}
}
