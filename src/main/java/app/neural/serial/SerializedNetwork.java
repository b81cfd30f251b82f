/*
 * Serializable holder for a commons-math Network: the constructor stores the next neuron id, an
 * int size, the neuron array and the link table. On deserialization, readResolve rebuilds a
 * Network from these four values, so readers receive a Network rather than this holder.
 */
package app.neural.serial;

import java.io.Serializable;

import org.apache.commons.math3.ml.neuralnet.Network;
import org.apache.commons.math3.ml.neuralnet.Neuron;

/**
 * Used for serialization of {@link Network}.
 *
 */
public final class SerializedNetwork implements Serializable {
    /** Serial UID. */
    private static final long serialVersionUID = 20130207L;
    public final long nextId;
    public final int neighbourhoodSize;
    /** Neuron list. */
    public final Neuron[] neurons;
    /**
     * Row i lists the ids of neurons linked to neurons[i], so this array and neurons must have the
     * same length.
     */
    public final long[][] links;

    public SerializedNetwork(long nextId,
                             int neighbourhoodSize,
                             Neuron[] neuronList,
                             long[][] linkList) {
        this.nextId = nextId;
        this.neighbourhoodSize = neighbourhoodSize;
        this.neurons = neuronList;
        this.links = linkList;
    }

    /**
     * @return the {@link Network}.
     */
    private Object readResolve() {
        return new Network(this.nextId,
                           this.neighbourhoodSize,
                           this.neurons,
                           this.links);
    }
}
