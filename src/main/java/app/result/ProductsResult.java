/*
 * Holds either the loaded product list or an error message. The constructor is private, so only
 * success and failure build it: success leaves the message null, and failure leaves the list null.
 */
package app.result;

import androidx.annotation.Nullable;

import java.util.List;

import app.billing.Product;

/**
 * The products offered for purchase, or the reason why they could not be loaded.
 */
public final class ProductsResult {

    @Nullable
    private final List<Product> data;
    @Nullable
    private final String errorMessage;

    private ProductsResult(@Nullable List<Product> data, @Nullable String errorMessage) {
        this.data = data;
        this.errorMessage = errorMessage;
    }

    public static ProductsResult success(List<Product> products) {
        return new ProductsResult(products, null);
    }

    public static ProductsResult failure(String errorMessage) {
        return new ProductsResult(null, errorMessage);
    }

    @Nullable
    public List<Product> getData() {
        return data;
    }

    /** Null on success. */
    @Nullable
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        // The branch looks only at errorMessage, so failure(null) prints as ProductsResult(null),
        // the same text as success(null).
        return errorMessage == null ? "ProductsResult(" + data + ")" : "ProductsResult(error=" + errorMessage + ")";
    }
}
