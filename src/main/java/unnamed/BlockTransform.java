package unnamed;

/**
 * One step of a block transform: turns an input block into an output block.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
