/*
 * Wraps a PhotoGraph result whose only value is an int sendResult; both toString methods render
 * that value as text.
 */
package com.branefen.ddhapp.entity;

public class PhotoGraphCarEntity extends EntityObject {

    public PhotoGraph results;

    public PhotoGraph getResult() {
        return results;
    }

    public void setResult(PhotoGraph result) {
        this.results = result;
    }

    @Override
    public String toString() {
        return "PhotoGraphCarEntity [result=" + results + "]";
    }

    /**
     * A non-static inner class, so each PhotoGraph needs an enclosing PhotoGraphCarEntity
     * instance; getUrl and setUrl read and write sendResult.
     */
    public class PhotoGraph {
        private int sendResult;

        public int getUrl() {
            return sendResult;
        }

        public void setUrl(int sendResult) {
            this.sendResult = sendResult;
        }

        @Override
        public String toString() {
            return "MapUrl [sendResult=" + sendResult + "]";
        }
    }
}
