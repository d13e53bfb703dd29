/*
 * Shows the signed-in user's question-feedback list in a RecyclerView inside a refresh layout that
 * has load-more turned off. When the view is created it installs an empty placeholder and, only
 * for a logged-in user, calls getData. getData runs two requests: the list query, which fills the
 * adapter, and a readFeedback call whose response is ignored. The list subscription is kept in a
 * CompositeDisposable that onDestroyView clears.
 */
package com.ld.sport.ui.me.personalinformation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ld.sport.R
import com.ld.sport.http.Beans
import com.ld.sport.http.TicketControllerLoader
import com.ld.sport.http.core.BaseResponse
import com.ld.sport.http.core.ErrorHandleSubscriber
import com.ld.sport.http.core.RxErrorHandler
import com.ld.sport.ui.utils.AppSPUtils
import com.ld.sport.ui.widget.EmptyView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * 问题反馈
 */
class QuestionFeedbackListFragment : Fragment() {
    /**
     * The adapter holds the rows. getData replaces its contents through setNewInstance.
     */
    var questionFeedbackListAdapter = QuestionFeedbackListAdapter()

    /**
     * Collects the list-query subscription so that onDestroyView can dispose it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(requireContext()).inflate(R.layout.layout_question_feedback_list,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = questionFeedbackListAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        // The placeholder is set before any data arrives, so the list shows it while the request
        // runs, or for good when the user is not logged in.
        questionFeedbackListAdapter.setEmptyView(getEmptyView())
        questionFeedbackListAdapter.setOnItemClickListener { adapter, view, position -> }
        // Only a logged-in user triggers a request. Otherwise the placeholder stays and only a tap
        // on it starts getData.
        if(AppSPUtils.getInstance().isLogin){
            getData()
        }else{
            questionFeedbackListAdapter.setEmptyView(getEmptyView())
        }
    }

    /**
     * Builds a fresh EmptyView on each call. Tapping it calls getData again, so the placeholder
     * also works as a retry.
     */
    protected fun getEmptyView(): View {
        val emptyView = EmptyView(activity)
        emptyView.setOnClickListener { getData() }
        return emptyView
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Disposing before super stops a late list response from reaching the adapter after the
        // view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * 获取反馈列表
     */
    fun getData() {
        val balance: Observable<List<Beans.QuestionFeedbackBean>> = TicketControllerLoader.getInstance().queryFeedbackList()
        // doOnSubscribe registers the subscription as soon as it starts. Errors are routed to the
        // RxErrorHandler built from this fragment's context.
        balance.doOnSubscribe { disposables.add(it) }.subscribe(object : ErrorHandleSubscriber<List<Beans.QuestionFeedbackBean>>(RxErrorHandler.newInstance(requireContext())) {
            override fun onNext(t: List<Beans.QuestionFeedbackBean>) {
                // An empty result installs a new placeholder and leaves the current rows. A result
                // of three items is copied into a mutable list that replaces the adapter data.
                if(t.isEmpty()){
                    questionFeedbackListAdapter.setEmptyView(getEmptyView())
                }else{
                    questionFeedbackListAdapter.setNewInstance(t.toMutableList())
                }
            }
            override fun onComplete() {}
        })

        // This runs on every getData call, independent of the list request, and its result is
        // discarded.
        val readFeedback: Observable<BaseResponse<*>> = TicketControllerLoader.getInstance().readFeedback()
        readFeedback.subscribe(object : ErrorHandleSubscriber<BaseResponse<*>>(RxErrorHandler.newInstance(requireActivity())) {
            override fun onNext(inboxBeans: BaseResponse<*>) {
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onComplete() {}
        })
    }
}
