/*
 * Reads the first column of the first row as a long; an empty result gives 0.
 */
package com.zy.framework.core.dao.scalar;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.ResultSetExtractor;

public class LongResultExtractor implements ResultSetExtractor<Long>{

	@Override
	public Long extractData(ResultSet rs) throws SQLException,
			DataAccessException {
		if(rs.next()){
			// A SQL NULL in that column also reads as 0 through getLong.
			return rs.getLong(1);
		}else{
			return 0L;
		}
	}

}
