/*
 * Result subtype that carries a failure value and prints it in a readable form.
 */
package com.elvovia.ad.internal.util;

import java.util.Objects;

/**
 * Failure variant of BaseResult. Equality and hash follow the wrapped error alone.
 */
public final class ErrorResult extends BaseResult {
    public final Object error;

    public ErrorResult(Object error) {
        this.error = error;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorResult)) return false;
        var that = (ErrorResult) o;
        if (!Objects.equals(this.error, that.error)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        // For example, an error of the string timeout prints as Error(error=timeout).
        return "Error(error=" + this.error + ")";
    }
}
