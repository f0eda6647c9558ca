/*
 * Service for fund companies in SYS_FUND_COMPANY: unfiltered paging, lookup by fund code, and
 * lists of rows with status 1; queryAllFund reads sys_client joined to fund names.
 */
package cn.ralsavio.openapi.common.service.impl;

import cn.ralsavio.common.model.CommonParam;
import cn.ralsavio.common.service.impl.CenterServiceImpl;
import cn.ralsavio.openapi.common.model.SysFundCompany;
import cn.ralsavio.openapi.common.service.SysFundCompanyService;

import com.puff.framework.annotation.Bean;
import com.puff.jdbc.core.PageRecord;
import com.puff.jdbc.core.Record;
import com.puff.jdbc.core.SqlBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名：基金公司信息
 */
@Bean(id = "sysFundCompanyService")
public class SysFundCompanyServiceImpl extends CenterServiceImpl<SysFundCompany> implements SysFundCompanyService {

    /**
     * 分页查询
     *
     * @param company
     * @param param
     * @return
     */
    @Override
    public PageRecord<SysFundCompany> paging(SysFundCompany company, CommonParam param) {
        String sql = SqlBuilder.buildQuerySQL(SysFundCompany.class);
        StringBuilder sb = new StringBuilder();
        sb.append(sql).append(" where 1=1 ");
        List<Object> condition = new ArrayList<Object>();
        // No filters are added, so condition stays empty and the page covers all rows.
        return paging(sb.toString(), condition, param);
    }

    @Override
    public SysFundCompany queryExistsByCode(Boolean type,String code){
        String sql = "select * from SYS_FUND_COMPANY where FUND_CODE=?";
        List<SysFundCompany> list = this.queryList(sql,new Object[]{code});
        // Returns the first row with this fund code, or null when none match.
        if(list.size()>0){
            return list.get(0);
        }
        return null;
    }

	@Override
	public List<SysFundCompany> queryAll() {
		// trim on id and fund_code strips surrounding spaces from those two columns; only status 1
		// rows are returned.
		return queryList("select trim(id) id,trim(fund_code) fund_code,fund_name,address,links,status from SYS_FUND_COMPANY where status=?",new Object[]{1});
	}
	@Override
	public List<Record> queryAllFund() {
		StringBuffer sb = new StringBuffer();
		sb.append("select sc.*,sfc.fund_name\n");
		sb.append(" from sys_client sc\n");
		// Rows are sys_client entries with status 1, carrying all client columns plus fund_name,
		// which is null when the left join finds no fund company.
		sb.append(" left join sys_fund_company sfc on sfc.id=sc.fund_id\n");
		sb.append(" where sc.status=?\n");
		return executor.queryListRecord(sb.toString(),new Object[]{1});
	}
}
