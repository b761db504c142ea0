package com.renvazo.auth.util;

import com.renvazo.auth.model.request.RequestData;

/**
 * Turns offset/limit or page/size request values into the page and size of a RequestData.
 */
public final class PaginationUtil {
	
	public static final String DEFAULT_PAGE_SIZE = "100";
	public static final String DEFAULT_PAGE_NUMBER = "1";
	public static final int DEFAULT_SIZE_WITHPRIVILEGES = 10;
	
	private PaginationUtil() {}
	
	public static RequestData getRequestDataWithPageDetails(Integer offset, Integer limit, Integer page, Integer size,
			boolean loadPrivileges) {
		RequestData request = new RequestData();
		boolean hasOffset = offset != null;
		boolean hasLimit = limit != null;
		Integer defaultPageSize;
		if(loadPrivileges) {
			defaultPageSize = DEFAULT_SIZE_WITHPRIVILEGES;
		} else {
			defaultPageSize = Integer.valueOf(DEFAULT_PAGE_SIZE);
		}
		// Offset and limit are used only when size is absent, with limit (else the default size)
		// doubling as the page size. When size is given, page is used as passed, including null.
		if (size == null) {
			if (hasLimit) {
				size = limit;
			} else {
				size = defaultPageSize;
			}
			page = getPageNumber(offset, size, page, hasOffset);
		}
		request.setPage(page);

		// With privileges the size is capped at 10, otherwise at 100. So a size of 250 becomes
		// 100, and smaller values pass unchanged.
		if(loadPrivileges) {
			if (size < DEFAULT_SIZE_WITHPRIVILEGES) {
				request.setSize(size);
			} else {
				request.setSize(DEFAULT_SIZE_WITHPRIVILEGES);
			}
		} else {
			if (size > defaultPageSize) {
				request.setSize(defaultPageSize);
			} else {
				request.setSize(size);
			}
		}
		return request;
	}

	public static Integer getPageNumber(Integer offset, Integer limit, Integer page, boolean hasOffset) {
		// The page is derived from the offset when both limit and offset are given. Offset 40 with
		// limit 20 gives page 3; otherwise the given page is kept, or page 1 when none is given.
		if (limit != null) {
			if (hasOffset) {
				page = (offset / limit) + 1;
			} else {
				page = page == null ? Integer.valueOf(DEFAULT_PAGE_NUMBER) : page;
			}
		} else {
			page = page == null ? Integer.valueOf(DEFAULT_PAGE_NUMBER) : page;
		}
		return page;
	}

}
