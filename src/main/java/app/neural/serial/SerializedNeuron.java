package app.neural.serial;

import java.io.Serializable;

import org.apache.commons.math3.ml.neuralnet.Neuron;

/**
 * Used for serialization of {@link Neuron}.
 *
 */
public final class SerializedNeuron implements Serializable {
    /** Serial UID. */
    private static final long serialVersionUID = 20130207L;
    /** Identifier. */
    public final long neuronId;
    /** Features vector. */
    public final double[] features;

    /**
     * @param id Neuron identifier.
     * @param f Features.
     */
    public SerializedNeuron(long id,
                            double[] f) {
        // The features array is kept by reference, not copied.
        this.neuronId = id;
        this.features = f;
    }

    /**
     * @return the {@link Neuron}.
     */
    private Object readResolve() {
        // Deserialization swaps this holder for a new Neuron with the same id and features.
        return new Neuron(this.neuronId, this.features);
    }
}
