package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.ErrorInfo;

import unnamed.EqualityUtil;

/**
 * Failure variant of BaseResult. Equality and hash follow the wrapped ErrorInfo alone.
 */
public final class ErrorResult extends BaseResult {
    public final ErrorInfo error;

    public ErrorResult(ErrorInfo error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorResult)) return false;
        var that = (ErrorResult) o;
        if (!EqualityUtil.areEqual(this.error, that.error)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Dereferences error, so hashing needs a non-null error even though equals accepts two
        // nulls.
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(error=" + this.error + ")";
    }
}
