/*
 * Callback interface with one method, onResult, receiving a single ResultData.
 */
package unnamed;

interface ResultCallback {
  void onResult(ResultData result);
}
