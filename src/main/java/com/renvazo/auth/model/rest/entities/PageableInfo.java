/*
 * Holds the paging details returned with a list response: page and size, the number of items on
 * the current page, and the total item count. Values are set once through the constructor and
 * exposed only through getters, so an instance is not changed after it is built.
 */
package com.renvazo.auth.model.rest.entities;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * This model holds the basic pagination information of a page object.
 */
@ApiModel(value = "PageableInfo", description = "This model holds the pagination related information.")
public class PageableInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(value = "${PageableInfo.page.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = false)
    private Integer page;
    @ApiModelProperty(value = "${PageableInfo.size.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = false)
    private Integer size;
    @ApiModelProperty(value = "${PageableInfo.count.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = false)
    private Integer count;
    /**
     * A Long, unlike the other three values, so totals beyond the Integer range can be reported.
     */
    @ApiModelProperty(value = "${PageableInfo.totalCount.ApiModelProperty.value}", required = false, readOnly = true, allowEmptyValue = false)
    private Long totalCount;

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public Integer getCount() {
        return count;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    /**
     * Stores the arguments as given: any of them may be null, and no relation between them is
     * checked, so a count larger than size is accepted.
     */
    public PageableInfo(Integer page, Integer size, Integer count, Long totalCount) {
        this.page = page;
        this.size = size;
        this.count = count;
        this.totalCount = totalCount;
    }

}
