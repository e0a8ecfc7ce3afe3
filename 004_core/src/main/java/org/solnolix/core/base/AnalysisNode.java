package org.solnolix.core.base;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import org.solnolix.core.optimization.AnalysisConfiguration;
import org.solnolix.core.optimization.AnalysisResultsFactory;
import org.solnolix.core.optimization.AnalysisResultsStandard;
import org.solnolix.core.optimization.BaseConfiguration;
import org.tinylog.Logger;

/**
 * @brief Main analysis block (AnalysisStep) entrance class: it manages target configuration, results, and multi-platform targets
 *
 */
public abstract class AnalysisNode extends AbstractBase
{
    /**
     * Flags for the data of a basic analysis node
     *
     */
    public enum TargetData
    {
        CONFIGURATION, RESULTS
    }

    /**
     *  Analysis runtime modes
     *
     */
    public enum RunMode
    {
        UPDATE, RUN, RUNBATCH
    }

    public enum Events
    {
        ANALYSIS_STARTED, ANALYSIS_UPDATED, ITERATION_COMPLETED, STEP_COMPLETED, ANALYSIS_FINISHED, RESULTS_UPDATED,
        TARGET_CHANGED
    }

    private boolean running = false;
    private IBase activeTarget = null;

    // UI only:
    private AnalysisMonitor monitor = new DefaultAnalysisMonitor();

    // Meant for batch analysis mode:
    // TODO Better name
    private BaseList<AnalysisConfiguration> targetConfigurations;
    private BaseList<AnalysisResultsStandard> targetResults;
    private OutputConfiguration outputConfiguration = new OutputConfiguration();

    /**
     * @brief Creates an AnalysisNode with no parent
     */
    public AnalysisNode()
    {
        this(null);
    }

    /**
     * @brief Creates an AnalysisNode with parent
     *
     * @param parent The parent IBase node
     */
    public AnalysisNode(IBase parent)
    {
        super(parent);

        // The results list is built from the shared results factory. The configuration list uses a
        // plain constructor reference.
        targetConfigurations = new BaseList<>(this, AnalysisConfiguration::new, false);
        targetConfigurations.setLabel("Target configurations - TODO hide");
        targetResults = new BaseList<>(this, AnalysisResultsFactory.getInstance());
        targetResults.setRootVisible(true);
        targetResults.setLabel("Target results - TODO hide");
    }

    /**
     * Fetches the node list for this Base
     * @return The node list
     */
    @Override
    public List<? extends IBase> getNodes()
    {
        // A new list is built on every call. The three internal containers come after the parent's
        // nodes and are set invisible each time, so visibility set on them elsewhere does not last
        // past this call.
        List<IBase> nodes = new ArrayList<>();

        nodes.addAll(super.getNodes());

        targetConfigurations.setVisible(false);
        nodes.add(targetConfigurations);

        targetResults.setVisible(false);
        nodes.add(targetResults);

        outputConfiguration.setVisible(false);
        nodes.add(outputConfiguration);

        return nodes;
    }

    public BaseListSimple getConfigNodes()
    {
        return new BaseListSimple(this);
    }

    @Override
    public boolean canRemove(IBase node)
    {
        // Only target configurations and target results can be removed. Every other node is
        // refused.
        if (node instanceof AnalysisConfiguration || node instanceof AnalysisResultsStandard)
            return true;

        return false;
    }

    @Override
    public void removeNode(IBase node)
    {
        // Nodes of any other type are ignored without error.
        if (node instanceof AnalysisConfiguration config)
        {
            targetConfigurations.removeItem(config);
        }
        else if (node instanceof AnalysisResultsStandard results)
        {
            targetResults.removeItem(results);
        }
    }

    public BaseList<AnalysisResultsStandard> getTargetResultsList()
    {
        return targetResults;
    }

    public BaseList<AnalysisConfiguration> getTargetConfigurations()
    {
        return targetConfigurations;
    }

    public OutputConfiguration getOutputConfiguration()
    {
        return outputConfiguration;
    }

    public abstract void update() throws AnalysisException;

    /**
     * @brief To run the current analysis step
     *
     * @return The results for this analysis step
     *
     * @throws AnalysisException
     */
    public abstract AnalysisResultsStandard run() throws AnalysisException;

    public boolean isRunning()
    {
        return running;
    }

    public void setRunning(boolean run)
    {
        running = run;
    }

    public int getIterationNumber()
    {
        // TODO Not implemented
        return 0;
    }

    /**
     * Fetch the analysis monitor node
     * @return The analysis monitor
     */
    public AnalysisMonitor getMonitor()
    {
        return monitor;
    }

    /**
     * Set the analysis monitor node
     * @param m The node
     */
    public void setMonitor(AnalysisMonitor m)
    {
        monitor = m;
    }

    /**
     * Any value, including null, is stored; nothing here checks the target.
     */
    public void setActiveTarget(IBase target) throws IllegalArgumentException
    {
        activeTarget = target;
    }

    public IBase getActiveTarget()
    {
        return activeTarget;
    }

    /**
     * @brief Fetch the analysis context for the given target
     *
     * @param target The target object
     */
    public void fetchTargetContext(IBase target)
    {
        // At present the context consists only of the target configuration.
        fetchTargetConfiguration(target);
    }

    /**
     * @brief Fetch target results for the given target id
     *
     * @param targetID Representation of an IDealSimObject, IDealGrain, etc.
     *
     * @return The target results for this analysis step
     */
    public Optional<AnalysisResultsStandard> getTargetResults(String targetID)
    {
        // Only the first match is returned, so a later result with the same ID cannot be reached
        // here. Every stored result needs a non-null target ID, or the comparison throws.
        return targetResults.getNodes().stream().filter(r -> r.getTargetID().equals(targetID)).findFirst();
    }


    /**
     * @brief Fetch target results for the given target
     *
     * @param target The target object
     *
     * @return The target results for this analysis step
     */
    public Optional<AnalysisResultsStandard> getTargetResults(IBase target)
    {
        // A null target gives an empty result rather than an exception.
        if (target == null)
            return Optional.empty();

        return targetResults.getNodes().stream()
            .filter(r ->
                r.getTargetID().equals(target.getUID()))
            .findFirst();
    }

    /**
     * @brief Remove result represented by the given target id
     *
     * @param targetID Representation of an IDealSimObject, IDealGrain, etc.
     */
    public void removeTargetResults(String targetID)
    {
        // Removes every result with this ID, not just the first one.
        targetResults.getNodes().removeIf(r -> r.getTargetID().equals(targetID));
    }

    /**
     * @brief Fetch target configuration for the given target id
     *
     * @param targetID Representation of an IDealSimObject, IDealGrain, etc.
     *
     * @return Optional<AnalysisConfiguration>
     */
    public Optional<AnalysisConfiguration> getTargetConfiguration(String targetID)
    {
        return targetConfigurations.getNodes().stream()
            .filter(c -> c.getTargetID().equals(targetID))
            .findFirst();
    }


    /**
     * @brief Fetch target configuration for the given target
     *
     * @param target The target object
     *
     * @return Optional<AnalysisConfiguration>
     */
    public Optional<AnalysisConfiguration> getTargetConfiguration(IBase target)
    {
        if (target == null)
            return Optional.empty();

        // Lookup is by the target's UID, so a target and its UID string find the same entry.
        return getTargetConfiguration(target.getUID());
    }

    /**
     * @brief Fetch target configuration for the given target ID
     *
     * @param targetID Representation of an IDealSimObject, IDealGrain, etc.
     */
    public AnalysisConfiguration getOrAddTargetConfiguration(String targetID)
    {
        Optional<AnalysisConfiguration> targetConfig = getTargetConfiguration(targetID);

        Logger.debug("Getting or adding target configuration for target ID {} - found: {}", targetID, targetConfig.isPresent());

        // orElseGet builds and adds a new configuration only when none exists. Repeated calls
        // return the stored instance.
        return targetConfig.orElseGet(() ->
        {
            AnalysisConfiguration config = new AnalysisConfiguration(targetID);
            return targetConfigurations.addItem(config);
        });
    }

    /**
     * @brief Fetch target configuration for the given target
     *
     * @param target The target object
     *
     * @return The target configuration
     */
    public AnalysisConfiguration getOrAddTargetConfiguration(IBase target)
    {
        Optional<AnalysisConfiguration> targetConfig = getTargetConfiguration(target);

        return targetConfig.orElseGet(() ->
        {
            AnalysisConfiguration config = new AnalysisConfiguration(target);
            return targetConfigurations.addItem(config);
        });
    }

    /**
     * @brief Remove a target configuration for the given target ID
     *
     * @param targetID
     */
    public void removeTargetConfiguration(String targetID)
    {
        targetConfigurations.getNodes().removeIf(config ->
            config.getTargetID().equals(targetID));
    }

    /**
     * Copy a target configuration for the given target ID
     * @param fromTargetID
     * @param toTargetID
     */
    public void copyTargetConfiguration(String fromTargetID, String toTargetID)
    {
        // The destination is fetched or created before the source is checked. When the source is
        // missing, an untouched destination configuration is still left in the list.
        AnalysisConfiguration toConfig = getOrAddTargetConfiguration(toTargetID);
        Optional<AnalysisConfiguration> fromConfig = getTargetConfiguration(fromTargetID);

        if (fromConfig.isEmpty())
        {
            Logger.warn("No target configuration found for source (ID {})", fromTargetID);
            return;
        }

        if (fromConfig.get() == toConfig)
            return;

        // The destination is cleared first, so it ends up holding only copies of the source
        // entries. An entry whose copy throws is skipped and stays absent.
        toConfig.removeAllNodeConfigurations();
        fromConfig.get().getNodeConfigurations().forEach(c ->
        {
            try
            {
                BaseConfiguration copyConfig = (BaseConfiguration)c.copy();
                toConfig.setNodeConfiguration(copyConfig);
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
        });
    }

    /**
     * @brief Fetch node configuration for the given target and node, empty if not found
     *
     * @param target The target object
     * @param node The node object
     * @return The node configuration
     */
    public Optional<BaseConfiguration> getNodeConfiguration(IBase target, IBase node)
    {
        return getTargetConfiguration(target).flatMap(c -> c.getNodeConfiguration(node));
    }

    /**
     * @brief Fetch node configurations for the given node
     *
     * @param node The node object
     *
     * @return List of node configuration
     */
    public List<BaseConfiguration> getNodeConfigurations(IBase node)
    {
        List<BaseConfiguration> configs = new ArrayList<>();
        // Targets with no entry for this node are skipped, so the list is never longer than the
        // number of target configurations.
        for (AnalysisConfiguration targetConfig: getTargetConfigurations())
        {
            targetConfig.getNodeConfiguration(node).ifPresent(configs::add);
        }

        return configs;
    }

    /**
     * Creates a temporary similar list of configurations for this node
     * @param node The node
     * @return The list
     */
    public List<BaseConfiguration> copyNodeConfigurations(IBase node)
    {
        // Builds one detached entry per target configuration, even when that target has no entry
        // for the node. The stored configurations are not modified. Each entry carries its target
        // ID so that applyNodeConfigurations can map it back.
        List<BaseConfiguration> nodeConfigList = new ArrayList<>();

        for (AnalysisConfiguration targetConfig: getTargetConfigurations())
        {
            Optional<BaseConfiguration> nodeConfig = targetConfig.getNodeConfiguration(node);

            BaseConfiguration nodeConfigTemp = new BaseConfiguration(node);
            nodeConfigTemp.setTargetID(targetConfig.getTargetID());
            // The labels are joined without a separator: "Peak" and "Sample1" give "PeakSample1".
            nodeConfigTemp.setLabel(node.getLabel() + targetConfig.getLabel());

            if (nodeConfig.isPresent())
            {
                nodeConfigTemp.setRefEnabled(nodeConfig.get().isRefEnabled());
                Logger.debug("nodeC.get().isRefEnabled() = {}", nodeConfig.get().isRefEnabled());
            }
            else
                nodeConfigTemp.setRefEnabled(node.isEnabled(false));

            nodeConfigList.add(nodeConfigTemp);
        }

        return nodeConfigList;
    }

    /**
     * Applies the current temporary node configurations if needed
     * @param nodeConfigList List of configurations
     */
    public void applyNodeConfigurations(IBase node, List<BaseConfiguration> nodeConfigList)
    {
        // Existing entries are always overwritten. A new entry is added only when the value
        // differs from the node's default, so unchanged defaults store nothing. A target
        // configuration is still created for every target ID in the list.
        for (BaseConfiguration tempConfig: nodeConfigList)
        {
            AnalysisConfiguration analysisConfig = getOrAddTargetConfiguration(tempConfig.getTargetID());
            Optional<BaseConfiguration> nodeC = analysisConfig.getNodeConfiguration(tempConfig.getRefID());
            if (nodeC.isPresent())
            {
                nodeC.get().setRefEnabled(tempConfig.isRefEnabled());
                Logger.debug("nodeC.get().isRefEnabled() = {}", nodeC.get().isRefEnabled());
            }
            else
            {
                if (tempConfig.isRefEnabled() != node.isEnabled(false))
                {
                    BaseConfiguration newNodeConfig = new BaseConfiguration(node);
                    newNodeConfig.setRefEnabled(tempConfig.isRefEnabled());
                    analysisConfig.setNodeConfiguration(newNodeConfig);
                }
            }
        }
    }

    /**
     * @brief Set a node configuration with the given target and node
     *
     * @param target The target object
     * @param configuration The configuration
     */
    public void setNodeConfiguration(IBase target, BaseConfiguration configuration)
    {
        // The target configuration is created if it is absent.
        AnalysisConfiguration targetConfig = getOrAddTargetConfiguration(target);
        targetConfig.setNodeConfiguration(configuration);
    }

    /**
     * @brief Removes a node configuration with the given target and node
     *
     * @param target The target object
     * @param node The node object to configure
     */
    public void removeNodeConfiguration(IBase target, IBase node)
    {
        getTargetConfiguration(target).ifPresent(c -> c.removeNodeConfiguration(node));
    }

    /**
     * @brief Set target configuration for the given target
     *
     * @param target The target object
     */
    public void fetchTargetConfiguration(IBase target)
    {
        // The reset runs before the lookup, so it also happens when the target has no stored
        // configuration.
        resetLocalConfiguration();

        getTargetConfiguration(target).ifPresent(configuration ->
        {
            // An explicit iterator lets entries be removed safely during the walk. Entries whose
            // node no longer exists under the parent are dropped from the stored configuration for
            // good.
            for (Iterator<BaseConfiguration> confIterator = configuration.getNodeConfigurations().iterator();
                confIterator.hasNext();)
            {
                BaseConfiguration nodeConf = confIterator.next();
                Optional<IBase> node = BaseUtils.getNodeByID(getParentNode(), nodeConf.getRefID(), true);
                if (node.isPresent())
                    node.get().setLocalConfiguration(Optional.of(nodeConf));
                else
                    confIterator.remove();
            }
        });
    }

    /**
     * @brief To fetch the existing analysis results from a target IDealSimOject, or the like, from different platforms
     *
     * @param target The target object to fetch results from
     */
    public void fetchTargetResults(IBase target)
    {

    }

    public void storeTargetResults(IBase target, AnalysisResultsStandard results)
    {
        // Gives replace semantics: earlier results for this target's UID are removed before the
        // new ones are added.
        targetResults.getNodes().removeIf(r -> r.getTargetID().equals(target.getUID()));
        targetResults.addItem(results);
    }

    public AnalysisResultsStandard postProcessResults(AnalysisResultsStandard origin)
    {
        // Output selection applies only when the parent is an Analysis. Otherwise origin comes
        // back unchanged. In both cases the same object is returned.
        IBase parentNode = getParentNode();

        if (parentNode instanceof Analysis)
        {
            Analysis analysis = (Analysis)parentNode;
            getOutputConfiguration().getOutputSelection().forEach(config ->
            {
                Optional<IBase> base = BaseUtils.getNodeByID(analysis.getConfigNodes(), config.getRefID(), true, true);
                Logger.debug("Applying output config to node: {}, refID = {}, enabled = {})",
                    base, config.getRefID(), config.isRefEnabled());

                // An enabled output writes the property's formatted value under its UID, and a
                // disabled one removes that value. Nodes that are not properties are left alone.
                if (base.orElse(null) instanceof Property property)
                {
                    if (config.isRefEnabled())
                        origin.setResultValue(property.getUID(), property.getLabel(), property.formatValue());
                    else
                        origin.removeResultValue(property.getUID());
                }
            });

            return origin;
        }
        else
        {
            return origin;
        }
    }

    public void restoreFrom(Object state)
    {

    }

    /**
     *
     * @return do a safe save/clone only for variable data
     */
    public Object saveTo()
    {
        return null;
    }
}
